/*
 * Holds one group member record as a mutable bean: the first seventeen fields carry the columns
 * named in their trailing notes, and the rest hold extra member attributes. Most column fields
 * answer to two or three accessor spellings, a short column-style name and a longer descriptive
 * one. A caller can therefore fill the object through one naming scheme and read it back through
 * another. The owner type and owner id accessors serve OwnedEntity. Because reset nulls every
 * field, one instance can be filled, read and cleared again for each row; no field is
 * synchronized.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the GroupURs table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class GroupMemberDetail implements OwnedEntity {

    /**
     * Identifier column, written by setId, setOId and setUniqueId and read by getOId, getId and
     * getMemberNo, so any of these names reaches the same value.
     */
    protected String oId; // oId
    protected String gNo; // gNo
    /**
     * Column _otp doubles as the OwnedEntity owner type, so setOtp and setOwnerType overwrite each
     * other and the later call wins.
     */
    protected String otp; // _otp
    protected String uId; // uId
    protected String role; // role
    /**
     * Column gT is shared by the group-type and plain-type accessors: setGroupType, setGT and
     * setType all replace it, and getGT, getGroupType and getType all return it.
     */
    protected String gT; // gT
    protected String sId; // sId
    protected String pId; // pId
    protected String cId; // cId
    /**
     * Column name is also written by setNickName (capital N), whereas setNickname (lower-case n)
     * writes the separate nickname field, so the two setters do not affect each other.
     */
    protected String name; // name
    protected String avatar; // avatar
    protected String uType; // uType
    protected String uTN; // uTN
    protected String py; // py
    protected String cTm; // cTm
    protected String mTm; // mTm
    /**
     * Boxed so an absent value stays null rather than 0; it is written only through
     * setDisplayState but read through both getDs and getDisplayState.
     */
    protected Integer ds; // ds
    /**
     * Carries no column note; it backs getOwnerId and setOwnerId for OwnedEntity and is kept apart
     * from otp, so owner type and owner id are stored independently.
     */
    protected String ownerId;
    protected String campusId;
    protected String orgId;
    protected String position;
    protected String sex;
    protected String gender;
    protected String userName;
    protected String memberId;
    protected String studentName;
    protected String nickname;
    protected String className;
    protected String groupId;
    protected String relation;
    protected String studentId;
    protected String joinTime;
    protected String updateTime;
    protected String phone;
    /**
     * Boxed, so an unset sort position is null; unboxing it to int without a null check throws
     * NullPointerException.
     */
    protected Integer sortIndex;

    /**
     * Column-style getter paired with setId rather than a same-spelled setter, although setOId
     * further down writes the same field.
     */
    public String getOId() {
        return oId;
    }

    public void setId(String value) {
        this.oId = value;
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

    public String getUId() {
        return uId;
    }

    public void setUserId(String value) {
        this.uId = value;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String value) {
        this.role = value;
    }

    public String getGT() {
        return gT;
    }

    public void setGroupType(String value) {
        this.gT = value;
    }

    public String getSId() {
        return sId;
    }

    public void setSchoolId(String value) {
        this.sId = value;
    }

    public String getPId() {
        return pId;
    }

    public void setParentId(String value) {
        this.pId = value;
    }

    public String getCId() {
        return cId;
    }

    public void setClassId(String value) {
        this.cId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String value) {
        this.avatar = value;
    }

    public String getUType() {
        return uType;
    }

    public void setUserType(String value) {
        this.uType = value;
    }

    public String getUTN() {
        return uTN;
    }

    public void setUserTypeName(String value) {
        this.uTN = value;
    }

    public String getPy() {
        return py;
    }

    public void setPinyin(String value) {
        this.py = value;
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

    /**
     * The only writer of ds: this class has no setDs, so code that populates through column-style
     * names has to call this method for the display state.
     */
    public void setDisplayState(Integer value) {
        this.ds = value;
    }

    public void setOId(String value) {
        this.oId = value;
    }

    public String getId() {
        return oId;
    }

    public void setGNo(String value) {
        this.gNo = value;
    }

    public String getGroupNo() {
        return gNo;
    }

    public void setUId(String value) {
        this.uId = value;
    }

    public String getUserId() {
        return uId;
    }

    public void setGT(String value) {
        this.gT = value;
    }

    public String getGroupType() {
        return gT;
    }

    public void setSId(String value) {
        this.sId = value;
    }

    public String getSchoolId() {
        return sId;
    }

    public void setPId(String value) {
        this.pId = value;
    }

    public String getParentId() {
        return pId;
    }

    public void setCId(String value) {
        this.cId = value;
    }

    public String getClassId() {
        return cId;
    }

    public void setUType(String value) {
        this.uType = value;
    }

    public String getUserType() {
        return uType;
    }

    public void setUTN(String value) {
        this.uTN = value;
    }

    public String getUserTypeName() {
        return uTN;
    }

    public void setPy(String value) {
        this.py = value;
    }

    public String getPinyin() {
        return py;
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

    public Integer getDisplayState() {
        return ds;
    }

    public Integer getDs() {
        return ds;
    }

    /**
     * Writes otp, the same field as setOtp, so the owner type and the _otp column can never
     * differ.
     */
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

    public void setNickName(String value) {
        this.name = value;
    }

    public void setCampusId(String value) {
        this.campusId = value;
    }

    public void setOrgId(String value) {
        this.orgId = value;
    }

    public void setPosition(String value) {
        this.position = value;
    }

    public void setSex(String value) {
        this.sex = value;
    }

    /**
     * Third alias for gT, after setGroupType and setGT; a later setType call replaces a group type
     * set earlier.
     */
    public void setType(String value) {
        this.gT = value;
    }

    public String getType() {
        return gT;
    }

    /**
     * Writes the oId identifier rather than a separate uniqueId field; getMemberNo, getId and
     * getOId then return this value.
     */
    public void setUniqueId(String value) {
        this.oId = value;
    }

    public String getMemberNo() {
        return oId;
    }

    public void setGender(String value) {
        this.gender = value;
    }

    public String getGender() {
        return gender;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getUserName() {
        return name;
    }

    public void setMemberId(String value) {
        this.memberId = value;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setStudentName(String value) {
        this.studentName = value;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setNickname(String value) {
        this.nickname = value;
    }

    public String getNickname() {
        return nickname;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public String getClassName() {
        return className;
    }

    public void setGroupId(String value) {
        this.groupId = value;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setRelation(String value) {
        this.relation = value;
    }

    public String getRelation() {
        return relation;
    }

    public void setStudentId(String value) {
        this.studentId = value;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setJoinTime(String value) {
        this.joinTime = value;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setSortIndex(Integer value) {
        this.sortIndex = value;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Clears column fields and extra attributes alike, so no value from the previous row
        // carries into the next; a field added to the class needs its own line here as well.
        oId = null;
        gNo = null;
        otp = null;
        uId = null;
        role = null;
        gT = null;
        sId = null;
        pId = null;
        cId = null;
        name = null;
        avatar = null;
        uType = null;
        uTN = null;
        py = null;
        cTm = null;
        mTm = null;
        // Reset to null, not 0, matching the boxed type so a cleared instance reports no display
        // state.
        ds = null;
        ownerId = null;
        campusId = null;
        orgId = null;
        position = null;
        sex = null;
        gender = null;
        userName = null;
        memberId = null;
        studentName = null;
        nickname = null;
        className = null;
        groupId = null;
        relation = null;
        studentId = null;
        joinTime = null;
        updateTime = null;
        phone = null;
        sortIndex = null;
    }
}
