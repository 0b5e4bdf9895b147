/*
 * Read-only status entry for a message: the message id, status and type strings, its own id, and
 * the id and name of the group it belongs to.
 */
package com.lorrevia.cxiao.model.entity;

public class MessageStatusItem extends BaseEntity {
    private String msgUuid;
    private String status;
    private String type;
    private String uniqueId;

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    private String groupId;

    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
