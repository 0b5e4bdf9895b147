/*
 * Message list query extended with app type, message user type, a FeedJson payload, user type and
 * user unique id. All of these are settable, and only the user id can be read back.
 */
package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.feed.FeedJson;

public class MessageUserRequest extends MessageListQuery{
    private String appType; // 应用类型
    private String messageUserType; // 消息用户类型
    /**
     * Carries the message content as a FeedJson object instead of plain text.
     */
    private FeedJson msgJson;
    private String userType;
    private String userUniqueId;

    public void setMsgJson(FeedJson msgJson) {
        this.msgJson = msgJson;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setMessageUserType(String messageUserType) {
        this.messageUserType = messageUserType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }
}
