/*
 * Holds the parameters for listing messages: filters by group or several groups, relation, sender,
 * one type or several, fold and set-top options, per-group time records and a pagination cursor.
 * Two flags, isMainList and isSearch, are marked transient, so Gson's default settings leave them
 * out of the JSON. Only the cursor, msgUuid, includeFold and those two flags can be read back.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class MessageListQuery {
    private String groupNo;
    private String includeFold;
    private String msgUuid;
    private String relationId;
    private String setTopTimeType;
    private String type;

    private String fromUserId;
    private String fromUserType;

    private List<String> types;

    /**
     * This flag and isSearch below live only on the object; callers read them through isMainList
     * and isSearch, and the server does not receive them under Gson's default rules.
     */
    private transient boolean isMainList;
    private transient boolean isSearch;

    private String gmtSetTop;

    private List<String> groupNos;

    private List<MessageTimeRecord> times;

    /**
     * Boxed, so null means no cursor and is dropped from the JSON under Gson's default null
     * handling, while 0 would be sent as a value.
     */
    private Long paginationTime;

    public Long getPaginationTime() {
        return paginationTime;
    }

    public void setPaginationTime(Long paginationTime) {
        this.paginationTime = paginationTime;
    }

    public boolean isMainList() {
        return isMainList;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setIncludeFold(String includeFold) {
        this.includeFold = includeFold;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setSetTopTimeType(String setTopTimeType) {
        this.setTopTimeType = setTopTimeType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserType(String fromUserType) {
        this.fromUserType = fromUserType;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setMainList(boolean mainList) {
        isMainList = mainList;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setGmtSetTop(String gmtSetTop) {
        this.gmtSetTop = gmtSetTop;
    }

    public void setGroupNos(List<String> groupNos) {
        this.groupNos = groupNos;
    }

    public void setTimes(List<MessageTimeRecord> times) {
        this.times = times;
    }

    public String getIncludeFold() {
        return includeFold;
    }
}
