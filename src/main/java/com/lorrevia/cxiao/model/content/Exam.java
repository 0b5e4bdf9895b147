/*
 * Holds one record as a mutable bean of fifty nullable fields: forty-seven are String and three
 * are Integer (mC, groupKind and totalScore). Callers fill it through setters and read it through
 * getters. Many short-named fields answer to two or three accessor names. For example, cpId is
 * written by setCoursePlanId, setCpId and setCampusId, so the same slot changes whichever name is
 * used, and the last write wins. The owner type lives in the otp field and ownerId has its own
 * field. reset, or clear, which calls it, is the only code that returns fields to null, which lets
 * one instance be refilled.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the Groups table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class Exam implements OwnedEntity {

    /**
     * Written by both setId and setOId but read only through getOId; getId reads gNo instead, so a
     * value passed to setId comes back through getOId.
     */
    protected String oId; // oId
    /**
     * Backs both the Otp and the OwnerType accessor pairs, so setOwnerType overwrites whatever
     * setOtp stored and the reverse.
     */
    protected String otp; // _otp
    /**
     * Read by getGNo, getGroupNo and getId and written by setGNo and setGroupNo, so all five names
     * see one value.
     */
    protected String gNo; // gNo
    /**
     * getSchoolId, getSId and getValue all return this field.
     */
    protected String sId; // sId
    protected String pId; // pId
    protected String cpId; // cpId
    /**
     * Written by setGroupId, setGrId and setGradeId; getGrId and getGroupId both read it.
     */
    protected String grId; // grId
    protected String type; // type
    /**
     * Timestamps are kept as plain Strings with no parsing or format check, so any text a caller
     * supplies is stored and returned unchanged.
     */
    protected String cTm; // cTm
    protected String mTm; // mTm
    protected String name; // name
    protected String logo; // logo
    /**
     * Shared by setPinyin and setPy, and read by getPy and getPinyin.
     */
    protected String py; // py
    /**
     * Three setters (setMainTitle, setMtt, setMotto) and three getters (getMtt, getMainTitle,
     * getMotto) all use this one field.
     */
    protected String mtt; // mtt
    /**
     * Both setHal and setWithAddressList write it; getHal is the only reader.
     */
    protected String hal; // hal
    protected String desc; // desc
    /**
     * Written by setGroupName, setGrN and setGradeName; read by getGrN and getGroupName.
     */
    protected String grN; // grN
    /**
     * Written by setCoursePlanName, setCpN and setCampusName, and read by getCpN,
     * getCoursePlanName and getCampusName.
     */
    protected String cpN; // cpN
    /**
     * Integer rather than int, so null stays distinct from zero; setMaxCount, setMC and
     * setMemberCount all write it.
     */
    protected Integer mC; // mC
    /**
     * Written by setStartTime, setST and setSchoolType; getST and getStartTime read it back.
     */
    protected String sT; // sT
    /**
     * Written by setStartTimeText, setSTn and setSchoolTypeName; read by getSTn, getStartTimeText
     * and getSchoolTypeName.
     */
    protected String sTn; // sTn
    /**
     * setQrCode, setQc and setQrcode differ only in spelling and all write this field, as their
     * matching getters read it.
     */
    protected String qc; // qc
    /**
     * From ownerId to examTime, no field is shared with an accessor of a different name, unlike
     * the short-named block above.
     */
    protected String ownerId;
    protected String creatorId;
    protected String alias;
    protected String belongs;
    protected Integer groupKind;
    protected String value;
    protected String studentName;
    protected String examId;
    /**
     * Scores and rank are held as Strings, so any ordering or arithmetic on them must parse the
     * text first; only totalScore is kept as an Integer.
     */
    protected String score;
    protected String publishTime;
    protected String lowestScore;
    protected String examName;
    protected String className;
    protected String status;
    protected String subjectName;
    protected String fullScore;
    protected String highestScore;
    protected String grade;
    protected String comment;
    protected String averageScore;
    protected String rank;
    protected String classId;
    protected String studentId;
    protected String subjectId;
    protected Integer totalScore;
    /**
     * Separate from cTm; setCreateTime leaves cTm untouched, and setCreatedTime leaves this field
     * untouched.
     */
    protected String createTime;
    /**
     * Separate from mTm in the same way that createTime is separate from cTm.
     */
    protected String updateTime;
    protected String examTime;

    public String getOId() {
        return oId;
    }

    /**
     * Writes oId, which is the same slot as setOId. Reading it back needs getOId, because getId
     * returns gNo.
     */
    public void setId(String value) {
        this.oId = value;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String value) {
        this.otp = value;
    }

    public String getGNo() {
        return gNo;
    }

    /**
     * Writes gNo, so the value then shows through getGNo, getGroupNo and getId.
     */
    public void setGroupNo(String value) {
        this.gNo = value;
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

    public String getCpId() {
        return cpId;
    }

    public void setCoursePlanId(String value) {
        this.cpId = value;
    }

    public String getGrId() {
        return grId;
    }

    public void setGroupId(String value) {
        this.grId = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getCTm() {
        return cTm;
    }

    /**
     * Stored verbatim; an empty or malformed time is kept as given.
     */
    public void setCreatedTime(String value) {
        this.cTm = value;
    }

    public String getMTm() {
        return mTm;
    }

    public void setModifiedTime(String value) {
        this.mTm = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String value) {
        this.logo = value;
    }

    public String getPy() {
        return py;
    }

    public void setPinyin(String value) {
        this.py = value;
    }

    public String getMtt() {
        return mtt;
    }

    public void setMainTitle(String value) {
        this.mtt = value;
    }

    public String getHal() {
        return hal;
    }

    public void setHal(String value) {
        this.hal = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDescription(String value) {
        this.desc = value;
    }

    public String getGrN() {
        return grN;
    }

    public void setGroupName(String value) {
        this.grN = value;
    }

    public String getCpN() {
        return cpN;
    }

    public void setCoursePlanName(String value) {
        this.cpN = value;
    }

    public Integer getMC() {
        return mC;
    }

    /**
     * A null argument is stored as null, not turned into zero.
     */
    public void setMaxCount(Integer value) {
        this.mC = value;
    }

    public String getST() {
        return sT;
    }

    public void setStartTime(String value) {
        this.sT = value;
    }

    public String getSTn() {
        return sTn;
    }

    public void setStartTimeText(String value) {
        this.sTn = value;
    }

    public String getQc() {
        return qc;
    }

    public void setQrCode(String value) {
        this.qc = value;
    }

    public void setOId(String value) {
        this.oId = value;
    }

    /**
     * Reads gNo, the same value as getGNo and getGroupNo. The id reported here therefore follows
     * setGroupNo and setGNo, not setId.
     */
    public String getId() {
        return gNo;
    }

    public void setGNo(String value) {
        this.gNo = value;
    }

    public String getGroupNo() {
        return gNo;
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

    public void setCpId(String value) {
        this.cpId = value;
    }

    public String getCoursePlanId() {
        return cpId;
    }

    public void setGrId(String value) {
        this.grId = value;
    }

    public String getGroupId() {
        return grId;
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

    public void setPy(String value) {
        this.py = value;
    }

    public String getPinyin() {
        return py;
    }

    public void setMtt(String value) {
        this.mtt = value;
    }

    public String getMainTitle() {
        return mtt;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public String getDescription() {
        return desc;
    }

    public void setGrN(String value) {
        this.grN = value;
    }

    public String getGroupName() {
        return grN;
    }

    public void setCpN(String value) {
        this.cpN = value;
    }

    public String getCoursePlanName() {
        return cpN;
    }

    public void setMC(Integer value) {
        this.mC = value;
    }

    public Integer getMaxCount() {
        return mC;
    }

    public void setST(String value) {
        this.sT = value;
    }

    public String getStartTime() {
        return sT;
    }

    public void setSTn(String value) {
        this.sTn = value;
    }

    public String getStartTimeText() {
        return sTn;
    }

    public void setQc(String value) {
        this.qc = value;
    }

    public String getQrCode() {
        return qc;
    }

    /**
     * Writes otp, so getOtp returns this value afterwards.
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

    public void setCreatorId(String value) {
        this.creatorId = value;
    }

    public void setAlias(String value) {
        this.alias = value;
    }

    public void setBelongs(String value) {
        this.belongs = value;
    }

    /**
     * Writes cpId, shared with setCoursePlanId and setCpId; getCoursePlanId and getCpId read it
     * back.
     */
    public void setCampusId(String value) {
        this.cpId = value;
    }

    /**
     * Writes cpN, so getCoursePlanName, getCpN and getCampusName all return this value.
     */
    public void setCampusName(String value) {
        this.cpN = value;
    }

    public String getCampusName() {
        return cpN;
    }

    /**
     * Writes grId, the same field that getGroupId and getGrId return.
     */
    public void setGradeId(String value) {
        this.grId = value;
    }

    /**
     * Writes grN, which getGroupName and getGrN return.
     */
    public void setGradeName(String value) {
        this.grN = value;
    }

    /**
     * Writes mC; getMaxCount and getMC read it back.
     */
    public void setMemberCount(Integer value) {
        this.mC = value;
    }

    public void setMotto(String value) {
        this.mtt = value;
    }

    public String getMotto() {
        return mtt;
    }

    public void setQrcode(String value) {
        this.qc = value;
    }

    public String getQrcode() {
        return qc;
    }

    /**
     * Writes sT, which getStartTime and getST then return.
     */
    public void setSchoolType(String value) {
        this.sT = value;
    }

    public void setSchoolTypeName(String value) {
        this.sTn = value;
    }

    public String getSchoolTypeName() {
        return sTn;
    }

    /**
     * Writes hal, so getHal returns this value afterwards.
     */
    public void setWithAddressList(String value) {
        this.hal = value;
    }

    public void setGroupKind(Integer value) {
        this.groupKind = value;
    }

    /**
     * Returns sId, the same value as getSchoolId and getSId.
     */
    public String getValue() {
        return sId;
    }

    /**
     * Delegates to reset, so both names clear exactly the same fields.
     */
    public void clear() {
        reset();
    }

    public void setStudentName(String value) {
        this.studentName = value;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setExamId(String value) {
        this.examId = value;
    }

    public String getExamId() {
        return examId;
    }

    public void setScore(String value) {
        this.score = value;
    }

    public String getScore() {
        return score;
    }

    public void setPublishTime(String value) {
        this.publishTime = value;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setLowestScore(String value) {
        this.lowestScore = value;
    }

    public String getLowestScore() {
        return lowestScore;
    }

    public void setExamName(String value) {
        this.examName = value;
    }

    public String getExamName() {
        return examName;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public String getClassName() {
        return className;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getStatus() {
        return status;
    }

    public void setSubjectName(String value) {
        this.subjectName = value;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setFullScore(String value) {
        this.fullScore = value;
    }

    public String getFullScore() {
        return fullScore;
    }

    public void setHighestScore(String value) {
        this.highestScore = value;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public void setGrade(String value) {
        this.grade = value;
    }

    public String getGrade() {
        return grade;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public String getComment() {
        return comment;
    }

    public void setAverageScore(String value) {
        this.averageScore = value;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setRank(String value) {
        this.rank = value;
    }

    public String getRank() {
        return rank;
    }

    public void setClassId(String value) {
        this.classId = value;
    }

    public String getClassId() {
        return classId;
    }

    public void setStudentId(String value) {
        this.studentId = value;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setSubjectId(String value) {
        this.subjectId = value;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /**
     * A null argument leaves the total unset rather than zero.
     */
    public void setTotalScore(Integer value) {
        this.totalScore = value;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    /**
     * Writes createTime only; cTm and its accessors are unaffected.
     */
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

    public void setExamTime(String value) {
        this.examTime = value;
    }

    public String getExamTime() {
        return examTime;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Assigns null in declaration order. A field that is added to the class but left out here
        // keeps its old value when the instance is refilled.
        oId = null;
        otp = null;
        gNo = null;
        sId = null;
        pId = null;
        cpId = null;
        grId = null;
        type = null;
        cTm = null;
        mTm = null;
        name = null;
        logo = null;
        py = null;
        mtt = null;
        hal = null;
        desc = null;
        grN = null;
        cpN = null;
        mC = null;
        sT = null;
        sTn = null;
        qc = null;
        ownerId = null;
        creatorId = null;
        alias = null;
        belongs = null;
        groupKind = null;
        value = null;
        studentName = null;
        examId = null;
        score = null;
        publishTime = null;
        lowestScore = null;
        examName = null;
        className = null;
        status = null;
        subjectName = null;
        fullScore = null;
        highestScore = null;
        grade = null;
        comment = null;
        averageScore = null;
        rank = null;
        classId = null;
        studentId = null;
        subjectId = null;
        totalScore = null;
        createTime = null;
        updateTime = null;
        examTime = null;
    }
}
