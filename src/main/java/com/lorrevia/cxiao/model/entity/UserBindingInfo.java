/*
 * Read-only pair linking a group user's info, including media, with that user's WechatUserRelation
 * entry.
 */
package com.lorrevia.cxiao.model.entity;

public class UserBindingInfo {

    private UserMediaInfo groupUserInfo;
    private WechatUserRelation userWechatRelation;

    public UserMediaInfo getGroupUserInfo() {
        return groupUserInfo;
    }

    public WechatUserRelation getUserWechatRelation() {
        return userWechatRelation;
    }
}
