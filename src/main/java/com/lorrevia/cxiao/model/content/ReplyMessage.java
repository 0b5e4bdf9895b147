/*
 * Holds one comment record as a mutable bean. Twenty column fields run from the identifier and
 * feed id through the reply-to ids, followed by extra fields for nickname, media, status and
 * times. Most columns have a column-style accessor pair and a descriptive one, and several have
 * further aliases, such as setCommentUuid and getCommentId on oId or setMsgUuid and getFeedId on
 * fId. The class implements BaseHandler, and its onStart, onData and onFinish methods write the
 * user avatar, name and type columns, so those calls and the setters update the same state. reset
 * clears all fields for reuse across rows.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the Comment table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class ReplyMessage implements OwnedEntity, BaseHandler {

    protected String oId; // oId
    /**
     * fId is written by setFileId, setFId, setMsgUuid and setFeedId and read by getFId, getFileId
     * and getFeedId.
     */
    protected String fId; // fId
    protected String pId; // pId
    protected String gNo; // gNo
    protected String otp; // _otp
    protected String cTm; // cTm
    /**
     * uId is also written by setFromUserId.
     */
    protected String uId; // uId
    /**
     * uN, uA and uT are also written by onData, onStart and onFinish respectively.
     */
    protected String uN; // uN
    protected String uA; // uA
    protected String uT; // uT
    protected String ctt; // ctt
    /**
     * refId and fcId have only their same-name accessors, with no descriptive alias.
     */
    protected String refId; // refId
    protected String fcId; // fcId
    /**
     * tuId and tuN are also written by setAuthorId and setAuthorName, so those setters and
     * setTargetUserId and setTargetUserName replace each other's values.
     */
    protected String tuId; // tuId
    protected String tuN; // tuN
    /**
     * tuT is read through getTuT, getTargetUserType and getReplyToUserType.
     */
    protected String tuT; // tuT
    protected String mTm; // mTm
    /**
     * guInf is read by getGuInf, getGroupInfo and getUserInfo.
     */
    protected String guInf; // guInf
    protected String rtuInf; // rtuInf
    /**
     * rtId is written by setRtId, setReplyToId and setReplyUuid, and it is separate from the
     * replyId and replyToUserId fields below.
     */
    protected String rtId; // rtId
    protected String ownerId;
    /**
     * nickname is separate from uN: setNickname does not change what getUserName or getUN return.
     */
    protected String nickname;
    protected String studentId;
    /**
     * uniqueId is its own field here, unlike in GroupMemberDetail, where setUniqueId writes the
     * identifier; in this class setUniqueId does not touch oId.
     */
    protected String uniqueId;
    protected String userUniqueId;
    protected String senderUniqueId;
    protected String rowId;
    protected String userRole;
    protected String contentType;
    /**
     * replyToUserId is independent of tuId, so setReplyToUserId and setTargetUserId store
     * different values.
     */
    protected String replyToUserId;
    protected String replyId;
    protected String status;
    protected String images;
    protected String attachments;
    /**
     * createTime and updateTime sit beside the cTm and mTm columns; setCreateTime does not change
     * getCreatedTime or getDisplayTime.
     */
    protected String createTime;
    protected String updateTime;
    protected String replyToUserName;
    protected String video;
    protected String audio;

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

    public String getPId() {
        return pId;
    }

    public void setParentId(String value) {
        this.pId = value;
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

    public String getCtt() {
        return ctt;
    }

    public void setContent(String value) {
        this.ctt = value;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String value) {
        this.refId = value;
    }

    public String getFcId() {
        return fcId;
    }

    public void setFcId(String value) {
        this.fcId = value;
    }

    public String getTuId() {
        return tuId;
    }

    public void setTargetUserId(String value) {
        this.tuId = value;
    }

    public String getTuN() {
        return tuN;
    }

    public void setTargetUserName(String value) {
        this.tuN = value;
    }

    public String getTuT() {
        return tuT;
    }

    public void setTargetUserType(String value) {
        this.tuT = value;
    }

    public String getMTm() {
        return mTm;
    }

    public void setModifiedTime(String value) {
        this.mTm = value;
    }

    public String getGuInf() {
        return guInf;
    }

    public void setGroupInfo(String value) {
        this.guInf = value;
    }

    public String getRtuInf() {
        return rtuInf;
    }

    public void setReplyToUserInfo(String value) {
        this.rtuInf = value;
    }

    public String getRtId() {
        return rtId;
    }

    public void setReplyToId(String value) {
        this.rtId = value;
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

    public void setPId(String value) {
        this.pId = value;
    }

    public String getParentId() {
        return pId;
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

    public void setCtt(String value) {
        this.ctt = value;
    }

    public String getContent() {
        return ctt;
    }

    public void setTuId(String value) {
        this.tuId = value;
    }

    public String getTargetUserId() {
        return tuId;
    }

    public void setTuN(String value) {
        this.tuN = value;
    }

    public String getTargetUserName() {
        return tuN;
    }

    public void setTuT(String value) {
        this.tuT = value;
    }

    public String getTargetUserType() {
        return tuT;
    }

    public void setMTm(String value) {
        this.mTm = value;
    }

    public String getModifiedTime() {
        return mTm;
    }

    public void setGuInf(String value) {
        this.guInf = value;
    }

    public String getGroupInfo() {
        return guInf;
    }

    public void setRtuInf(String value) {
        this.rtuInf = value;
    }

    public String getReplyToUserInfo() {
        return rtuInf;
    }

    public void setRtId(String value) {
        this.rtId = value;
    }

    public String getReplyToId() {
        return rtId;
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

    /**
     * Stores into oId, the same identifier that getCommentId, getId and getOId return.
     */
    public void setCommentUuid(String value) {
        this.oId = value;
    }

    public String getCommentId() {
        return oId;
    }

    /**
     * Writes fId; getFeedId reads it back.
     */
    public void setMsgUuid(String value) {
        this.fId = value;
    }

    public String getFeedId() {
        return fId;
    }

    public void setFeedId(String value) {
        this.fId = value;
    }

    public void setParentUuid(String value) {
        this.pId = value;
    }

    public void setFromUserId(String value) {
        this.uId = value;
    }

    public void setAuthorId(String value) {
        this.tuId = value;
    }

    public void setAuthorName(String value) {
        this.tuN = value;
    }

    public void setNickname(String value) {
        this.nickname = value;
    }

    public void setReplyUuid(String value) {
        this.rtId = value;
    }

    public String getReplyToCommentId() {
        return rtId;
    }

    public void setStudentId(String value) {
        this.studentId = value;
    }

    public void setUniqueId(String value) {
        this.uniqueId = value;
    }

    public void setUserUniqueId(String value) {
        this.userUniqueId = value;
    }

    /**
     * Writes uN, so this method and setUserName or setUN overwrite each other and the last writer
     * wins.
     */
    public void onData(String value) {
        this.uN = value;
    }

    /**
     * Writes the avatar column uA, the same field as setUserAvatar and setUA.
     */
    public void onStart(String value) {
        this.uA = value;
    }

    /**
     * Writes the user type column uT, the same field as setUserType and setUT.
     */
    public void onFinish(String value) {
        this.uT = value;
    }

    /**
     * Returns cTm exactly as stored, with no formatting.
     */
    public String getDisplayTime() {
        return cTm;
    }

    public String getUserInfo() {
        return guInf;
    }

    public String getRowId() {
        return rowId;
    }

    public String getReplyToUserType() {
        return tuT;
    }

    public void setUserRole(String value) {
        this.userRole = value;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setReplyToUserId(String value) {
        this.replyToUserId = value;
    }

    public String getReplyToUserId() {
        return replyToUserId;
    }

    public void setReplyId(String value) {
        this.replyId = value;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getStatus() {
        return status;
    }

    public void setImages(String value) {
        this.images = value;
    }

    public String getImages() {
        return images;
    }

    public void setAttachments(String value) {
        this.attachments = value;
    }

    public String getAttachments() {
        return attachments;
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

    public void setReplyToUserName(String value) {
        this.replyToUserName = value;
    }

    public String getReplyToUserName() {
        return replyToUserName;
    }

    public void setVideo(String value) {
        this.video = value;
    }

    public String getVideo() {
        return video;
    }

    public void setAudio(String value) {
        this.audio = value;
    }

    public String getAudio() {
        return audio;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Also clears the handler-written uN, uA and uT, so onStart, onData and onFinish calls for
        // a new row start from null.
        oId = null;
        fId = null;
        pId = null;
        gNo = null;
        otp = null;
        cTm = null;
        uId = null;
        uN = null;
        uA = null;
        uT = null;
        ctt = null;
        refId = null;
        fcId = null;
        tuId = null;
        tuN = null;
        tuT = null;
        mTm = null;
        guInf = null;
        rtuInf = null;
        rtId = null;
        ownerId = null;
        nickname = null;
        studentId = null;
        uniqueId = null;
        userUniqueId = null;
        senderUniqueId = null;
        rowId = null;
        userRole = null;
        contentType = null;
        replyToUserId = null;
        replyId = null;
        status = null;
        images = null;
        attachments = null;
        createTime = null;
        updateTime = null;
        replyToUserName = null;
        video = null;
        audio = null;
    }
}
