/*
 * Holds a screen's number, group number, type and url, the linked group user, and a generation
 * timestamp as a long; the key field is stored without a getter.
 */
package com.lorrevia.cxiao.model.entity;

public class ScreenInfo {

    private long genTs;
    private String groupNo;
    private String key;
    private String screenNo;
    private String type;
    private String url;
    private GroupUser groupUser;

    public long getGenTs() {
        return genTs;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getType() {
        return type;
    }

    public GroupUser getGroupUser() {
        return groupUser;
    }

    public String getUrl() {
        return url;
    }
}
