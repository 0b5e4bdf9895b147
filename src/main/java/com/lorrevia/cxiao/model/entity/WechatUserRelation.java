/*
 * Links a user id to an avatar url and a nickname; only the nickname is readable.
 */
package com.lorrevia.cxiao.model.entity;

public class WechatUserRelation extends BaseEntity {
    private String avatarUrl;
    private String nickName;
    private String userUniqueId;

    public String getNickName() {
        return nickName;
    }
}
