/*
 * Describes a user record: identity, contact and school fields, the user's group, subjects, and
 * linked children and parents given as further UserInfo2 objects, so one record can nest a small
 * family tree. Accessors store and return field values as they are, with no conversion or copying.
 * VisibleTagUser builds on this type.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class UserInfo2 extends BaseEntity {
    private String avatar;
    private String birthday;
    /**
     * Same type as the holder, so each child can carry its own children and parents lists; getters
     * return these lists as stored, possibly null.
     */
    private List<UserInfo2> children;
    private String email;
    /**
     * Held separately from groupNo, and setGroupNo does not touch it, so the two fields change
     * independently.
     */
    private GroupInfo group;
    private String groupNo;
    private String idcard;
    private String isHeadTreacher;
    /**
     * The field spelling stands as written. isHeadTeacher returns its raw string, so callers test
     * the text rather than a boolean.
     */
    private String mobile;
    private String name;
    private String nation;
    private List<UserInfo2> parents;
    private String pinyin;
    private String qrcode;
    private String rongCloudUserUniqueId;
    private String sex;
    private String studentNo;
    private String userId;
    private String studentCode;
    private List<SubjectInfo> subjects;
    private String typeName;
    private String userType;
    private String userUniqueId;

    /**
     * Returns the field filled by setUserUniqueId, which is separate from userId and
     * rongCloudUserUniqueId, each of which has its own field.
     */
    public String getUserUniqueId() {
        return this.userUniqueId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEmail() {
        return this.email;
    }

    public GroupInfo getGroup() {
        return this.group;
    }

    public String getGroupNo() {
        return this.groupNo;
    }

    public String isHeadTeacher() {
        return this.isHeadTreacher;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getName() {
        return this.name;
    }

    public List<UserInfo2> getParents() {
        return this.parents;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public String getQrcode() {
        return this.qrcode;
    }

    public String getRongCloudUserUniqueId() {
        return this.rongCloudUserUniqueId;
    }

    public String getSex() {
        return this.sex;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public String getStudentNo() {
        return this.studentNo;
    }

    public List<SubjectInfo> getSubjects() {
        return this.subjects;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<UserInfo2> getChildren() {
        return children;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }
}
