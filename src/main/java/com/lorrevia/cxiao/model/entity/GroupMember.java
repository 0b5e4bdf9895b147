/*
 * Read-only view of one member entry tied to a message: it carries the member's avatar, name and
 * user id, the message and message-record ids, a nested GroupUser, and an answer id with a choice.
 * Only getters are exposed, so the values arrive already set.
 */
package com.lorrevia.cxiao.model.entity;

public class GroupMember extends BaseEntity {
    private String avatar;
    private String msgRecordUuid;
    private GroupUser groupUser;
    private String msgUuid;
    private String name;
    private String type;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getMsgRecordUuid() {
        return msgRecordUuid;
    }

    public GroupUser getGroupUser() {
        return groupUser;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    private String answerId;

    private String choice;

    public String getAnswerId() {
        return answerId;
    }

    public String getChoice() {
        return choice;
    }
}
