/*
 * Holds one favor record in plain string fields and also acts as a BaseHandler. Its onData,
 * onStart and onFinish callbacks write uN, uA and uT, the same fields that setUserName,
 * setUserAvatar and setUserType write. Short column fields each answer to several accessor names,
 * so the last call through any alias decides the value. Class fields such as classId, className
 * and schoolId are independent storage with their own setter and getter. reset() nulls every field
 * so one instance can be reused.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the Favor table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class Clazz implements OwnedEntity, BaseHandler {

    /**
     * Written by setId, setOId and setMsgRecordUuid, and read by getOId and getId.
     */
    protected String oId; // oId
    /**
     * Four setters write here (setFileId, setFId, setMsgUuid and setFeedId), and getFId, getFileId
     * and getFeedId all return it.
     */
    protected String fId; // fId
    /**
     * Set by setGroupNo or setGNo, and read by getGNo or getGroupNo.
     */
    protected String gNo; // gNo
    protected String otp; // _otp
    protected String cTm; // cTm
    protected String mTm; // mTm
    protected String uId; // uId
    /**
     * Also filled by onData, so a BaseHandler callback and a call to setUserName or setUN
     * overwrite each other.
     */
    protected String uN; // uN
    /**
     * Filled by onStart, setUserAvatar or setUA. getAvatar, getUA and getUserAvatar all read it.
     */
    protected String uA; // uA
    /**
     * Filled by onFinish, setUserType or setUT, and read by getUT and getUserType.
     */
    protected String uT; // uT
    /**
     * Returned alike by getGuInf, getGroupInfo and getUserInfo.
     */
    protected String guInf; // guInf
    /**
     * Separate from otp, which setOwnerType writes.
     */
    protected String ownerId;
    protected String answerId;
    protected String choice;
    protected String userUniqueId;
    protected String senderUniqueId;
    protected String memberCount;
    protected String classId;
    protected String schoolName;
    /**
     * Independent of cTm: setCreateTime does not change what getCreatedTime returns, and
     * setCreatedTime does not change what getCreateTime returns.
     */
    protected String createTime;
    protected String updateTime;
    protected String className;
    protected String gradeLevel;
    protected String schoolId;
    protected String headTeacherId;

    public String getOId() {
        return oId;
    }

    public void setId(String value) {
        this.oId = value;
    }

    public String getFId() {
        return fId;
    }

    public void setFileId(String value) {
        this.fId = value;
    }

    public String getGNo() {
        return gNo;
    }

    public void setGroupNo(String value) {
        this.gNo = value;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String value) {
        this.otp = value;
    }

    public String getCTm() {
        return cTm;
    }

    public void setCreatedTime(String value) {
        this.cTm = value;
    }

    public String getMTm() {
        return mTm;
    }

    public void setModifiedTime(String value) {
        this.mTm = value;
    }

    public String getUId() {
        return uId;
    }

    public void setUserId(String value) {
        this.uId = value;
    }

    public String getUN() {
        return uN;
    }

    public void setUserName(String value) {
        this.uN = value;
    }

    public String getUA() {
        return uA;
    }

    public void setUserAvatar(String value) {
        this.uA = value;
    }

    public String getUT() {
        return uT;
    }

    public void setUserType(String value) {
        this.uT = value;
    }

    public String getGuInf() {
        return guInf;
    }

    public void setGroupInfo(String value) {
        this.guInf = value;
    }

    public void setOId(String value) {
        this.oId = value;
    }

    public String getId() {
        return oId;
    }

    public void setFId(String value) {
        this.fId = value;
    }

    public String getFileId() {
        return fId;
    }

    public void setGNo(String value) {
        this.gNo = value;
    }

    public String getGroupNo() {
        return gNo;
    }

    public void setCTm(String value) {
        this.cTm = value;
    }

    public String getCreatedTime() {
        return cTm;
    }

    public void setMTm(String value) {
        this.mTm = value;
    }

    public String getModifiedTime() {
        return mTm;
    }

    public void setUId(String value) {
        this.uId = value;
    }

    public String getUserId() {
        return uId;
    }

    public void setUN(String value) {
        this.uN = value;
    }

    public String getUserName() {
        return uN;
    }

    public void setUA(String value) {
        this.uA = value;
    }

    public String getUserAvatar() {
        return uA;
    }

    public void setUT(String value) {
        this.uT = value;
    }

    public String getUserType() {
        return uT;
    }

    public void setGuInf(String value) {
        this.guInf = value;
    }

    public String getGroupInfo() {
        return guInf;
    }

    public void setOwnerType(String value) {
        this.otp = value;
    }

    public String getOwnerType() {
        return otp;
    }

    public void setOwnerId(String value) {
        this.ownerId = value;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setMsgRecordUuid(String value) {
        this.oId = value;
    }

    public void setMsgUuid(String value) {
        this.fId = value;
    }

    public String getFeedId() {
        return fId;
    }

    public void setFeedId(String value) {
        this.fId = value;
    }

    public void setAnswerId(String value) {
        this.answerId = value;
    }

    public void setChoice(String value) {
        this.choice = value;
    }

    public void setUserUniqueId(String value) {
        this.userUniqueId = value;
    }

    /**
     * Callback path for the sender name. It stores straight into uN with no null check, so a null
     * argument clears a name set earlier.
     */
    public void onData(String value) {
        this.uN = value;
    }

    public void onStart(String value) {
        this.uA = value;
    }

    public void onFinish(String value) {
        this.uT = value;
    }

    public String getAvatar() {
        return uA;
    }

    public String getUserInfo() {
        return guInf;
    }

    public void setMemberCount(String value) {
        this.memberCount = value;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setClassId(String value) {
        this.classId = value;
    }

    public String getClassId() {
        return classId;
    }

    public void setSchoolName(String value) {
        this.schoolName = value;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public String getClassName() {
        return className;
    }

    public void setGradeLevel(String value) {
        this.gradeLevel = value;
    }

    public String getGradeLevel() {
        return gradeLevel;
    }

    public void setSchoolId(String value) {
        this.schoolId = value;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setHeadTeacherId(String value) {
        this.headTeacherId = value;
    }

    public String getHeadTeacherId() {
        return headTeacherId;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Every declared field appears here. New fields must be added too, or a reused instance
        // keeps the previous record's value.
        oId = null;
        fId = null;
        gNo = null;
        otp = null;
        cTm = null;
        mTm = null;
        uId = null;
        uN = null;
        uA = null;
        uT = null;
        guInf = null;
        ownerId = null;
        answerId = null;
        choice = null;
        userUniqueId = null;
        senderUniqueId = null;
        memberCount = null;
        classId = null;
        schoolName = null;
        createTime = null;
        updateTime = null;
        className = null;
        gradeLevel = null;
        schoolId = null;
        headTeacherId = null;
    }
}
