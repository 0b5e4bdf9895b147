/*
 * Holds one Feed-table row as mutable fields, mostly Strings plus a few Integer counters and
 * flags, and binds many differently named accessors to the same field. A setter under one name and
 * a getter under another can therefore pass a value through. For example, setFeedId, setMsgUuid,
 * setId and setOId all store into oId, and getKey, getFeedId, getMsgUuid and getId all return it.
 * The onData, onStart and onFinish methods also just store their argument into uN, uA and uT.
 * Nothing is validated or defaulted, so each getter returns null until set, and reset clears every
 * field so one instance can be reused.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the Feed table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class ArchivedConversation implements OwnedEntity, BaseHandler {

    /**
     * Target of setId, setOId, setMsgUuid and setFeedId. getOId, getId, getKey, getMsgUuid and
     * getFeedId all return it, so a message uuid and a feed id occupy the same slot.
     */
    protected String oId; // oId
    /**
     * Shared with setOwnerType and getOwnerType, so the owner type and this column are one value.
     */
    protected String otp; // _otp
    protected String gNo; // gNo
    protected String type; // type
    /**
     * Written by setUserId, setUId and setFromUserId, and read by getUId and getUserId.
     */
    protected String uId; // uId
    /**
     * Written by setCreatedTime, setCTm and setPublishTime, and getDisplayTime returns it too. The
     * createTime field further down is separate, and none of these methods touch it.
     */
    protected String cTm; // cTm
    /**
     * Separate from updateTime; setUpdateTime does not change this field or getModifiedTime.
     */
    protected String mTm; // mTm
    /**
     * Written by setTopTime and setGmtSetTop, and read by getTopTime and getSetTopTime. The
     * Integer topFlag is an independent field.
     */
    protected String toptime; // toptime
    /**
     * setLastSeen, setLS and setCacheFlag all overwrite this Integer, so a cache flag and this
     * column share one value. getLS and getLastSeen return whichever was written last.
     */
    protected Integer lS; // lS
    /**
     * Written by setMessageStatus, setMsgSts and setStatus, and getStatus returns it as well as
     * getMsgSts and getMessageStatus.
     */
    protected String msgSts; // msgSts
    protected Integer iMl; // iMl
    /**
     * Written by setChannelId, setCId and setCategoryId, so getCategoryId always returns the same
     * value as getChannelId.
     */
    protected String cId; // cId
    protected String scId; // scId
    protected String title; // title
    protected String ctt; // ctt
    protected String refId; // refId
    protected String fcId; // fcId
    protected String json; // json
    protected String scope; // scope
    /**
     * Written by setAppInfo, setAInf and setAppId, so getAppId and getAppInfo return the same
     * string.
     */
    protected String aInf; // aInf
    /**
     * Written by setAppName, setAN and setName, so setName on this class sets this field rather
     * than uN or gN.
     */
    protected String aN; // aN
    /**
     * Written by setAppLogo, setALg and setCardShowLogo, and read by getALg and getAppLogo.
     */
    protected String aLg; // aLg
    /**
     * Besides their named setters, this field, uA and uT are also written by onData, onStart and
     * onFinish respectively.
     */
    protected String uN; // uN
    protected String uA; // uA
    protected String uT; // uT
    /**
     * Written by setGroupInfo and setGuInf. getUserJson returns this field, not uN or uA.
     */
    protected String guInf; // guInf
    /**
     * Written by setGroupDetail, setGInf and setGroupDisplayName, and read by getGInf,
     * getGroupDetail and getGroupJson.
     */
    protected String gInf; // gInf
    protected String gN; // gN
    /**
     * Written by setBookId, setBId and setBatchUuid, so a batch uuid and this column share one
     * slot.
     */
    protected String bId; // bId
    protected String sGs; // sGs
    protected String nUs; // nUs
    /**
     * Written by setFoldFlag, setFldFlg and setBelongFold, and read by getFoldFlag, getFldFlg and
     * getBelongFold.
     */
    protected String fldFlg; // fldFlg
    /**
     * Written by setMessageHidden, setMsgHide and setHide.
     */
    protected String msgHide; // msgHide
    /**
     * Written by setDetailUrl, setDtlUrl and setViewDetailUrl, and getDetailUrl and
     * getViewDetailUrl return it.
     */
    protected String dtlUrl; // dtlUrl
    protected Integer rC; // rC
    /**
     * Written by setFavoriteCount, setFC and setAgreeNum, and returned by getFC, getFavoriteCount
     * and getFavorCount. likeCount is a separate counter.
     */
    protected Integer fC; // fC
    /**
     * Written by setCommentCount, setCC and setCommentNum. The String comments field is a
     * different field.
     */
    protected Integer cC; // cC
    /**
     * Written by setBannerText, setBCt and setBelowContent.
     */
    protected String bCt; // bCt
    /**
     * Written by setActionText, setACt and setAboveContent.
     */
    protected String aCt; // aCt
    /**
     * Written by setChannelName, setCN and setCategoryName, so getCategoryName and getChannelName
     * return the same value.
     */
    protected String cN; // cN
    /**
     * Written by setFolderFlag, setFF and setAgreeIsDeleted, so getFolderFlag reports whatever
     * setAgreeIsDeleted stored last.
     */
    protected String fF; // fF
    protected String sort; // sort
    protected String ownerId;
    protected String creatorId;
    protected String userUniqueId;
    protected String senderUniqueId;
    protected String fromClientId;
    protected String visible;
    protected String video;
    protected String location;
    protected String sendState;
    protected String draft;
    protected String images;
    protected String likeUsers;
    protected String link;
    protected Integer shareCount;
    protected String extra;
    protected String sourceId;
    protected String localId;
    protected String contentType;
    protected String source;
    protected String attachments;
    protected String visibility;
    protected String schoolId;
    protected String userRole;
    protected String tags;
    protected String linkTitle;
    protected String linkImage;
    protected String schoolName;
    protected String createTime;
    protected String className;
    protected String comments;
    protected String remark;
    protected Integer topFlag;
    protected Integer likeCount;
    protected String classId;
    protected String audio;
    protected String updateTime;

    public String getOId() {
        return oId;
    }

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

    public void setGroupNo(String value) {
        this.gNo = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getUId() {
        return uId;
    }

    public void setUserId(String value) {
        this.uId = value;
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

    public String getTopTime() {
        return toptime;
    }

    public void setTopTime(String value) {
        this.toptime = value;
    }

    public Integer getLS() {
        return lS;
    }

    public void setLastSeen(Integer value) {
        this.lS = value;
    }

    public String getMsgSts() {
        return msgSts;
    }

    public void setMessageStatus(String value) {
        this.msgSts = value;
    }

    public Integer getIMl() {
        return iMl;
    }

    public void setIsMuted(Integer value) {
        this.iMl = value;
    }

    public String getCId() {
        return cId;
    }

    public void setChannelId(String value) {
        this.cId = value;
    }

    public String getScId() {
        return scId;
    }

    public void setSubChannelId(String value) {
        this.scId = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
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

    public String getJson() {
        return json;
    }

    public void setJson(String value) {
        this.json = value;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String value) {
        this.scope = value;
    }

    public String getAInf() {
        return aInf;
    }

    public void setAppInfo(String value) {
        this.aInf = value;
    }

    public String getAN() {
        return aN;
    }

    public void setAppName(String value) {
        this.aN = value;
    }

    public String getALg() {
        return aLg;
    }

    public void setAppLogo(String value) {
        this.aLg = value;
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

    public String getGInf() {
        return gInf;
    }

    public void setGroupDetail(String value) {
        this.gInf = value;
    }

    public String getGN() {
        return gN;
    }

    public void setGroupName(String value) {
        this.gN = value;
    }

    public String getBId() {
        return bId;
    }

    public void setBookId(String value) {
        this.bId = value;
    }

    public String getSGs() {
        return sGs;
    }

    public void setSubGroups(String value) {
        this.sGs = value;
    }

    public String getNUs() {
        return nUs;
    }

    public void setNewUsers(String value) {
        this.nUs = value;
    }

    public String getFldFlg() {
        return fldFlg;
    }

    public void setFoldFlag(String value) {
        this.fldFlg = value;
    }

    public String getMsgHide() {
        return msgHide;
    }

    public void setMessageHidden(String value) {
        this.msgHide = value;
    }

    public String getDtlUrl() {
        return dtlUrl;
    }

    public void setDetailUrl(String value) {
        this.dtlUrl = value;
    }

    public Integer getRC() {
        return rC;
    }

    public void setReadCount(Integer value) {
        this.rC = value;
    }

    public Integer getFC() {
        return fC;
    }

    public void setFavoriteCount(Integer value) {
        this.fC = value;
    }

    public Integer getCC() {
        return cC;
    }

    public void setCommentCount(Integer value) {
        this.cC = value;
    }

    public String getBCt() {
        return bCt;
    }

    public void setBannerText(String value) {
        this.bCt = value;
    }

    public String getACt() {
        return aCt;
    }

    public void setActionText(String value) {
        this.aCt = value;
    }

    public String getCN() {
        return cN;
    }

    public void setChannelName(String value) {
        this.cN = value;
    }

    public String getFF() {
        return fF;
    }

    public void setFolderFlag(String value) {
        this.fF = value;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String value) {
        this.sort = value;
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

    public void setLS(Integer value) {
        this.lS = value;
    }

    public Integer getLastSeen() {
        return lS;
    }

    public void setMsgSts(String value) {
        this.msgSts = value;
    }

    public String getMessageStatus() {
        return msgSts;
    }

    public void setIMl(Integer value) {
        this.iMl = value;
    }

    public Integer getIsMuted() {
        return iMl;
    }

    public void setCId(String value) {
        this.cId = value;
    }

    public String getChannelId() {
        return cId;
    }

    public void setScId(String value) {
        this.scId = value;
    }

    public String getSubChannelId() {
        return scId;
    }

    public void setCtt(String value) {
        this.ctt = value;
    }

    public String getContent() {
        return ctt;
    }

    public void setAInf(String value) {
        this.aInf = value;
    }

    public String getAppInfo() {
        return aInf;
    }

    public void setAN(String value) {
        this.aN = value;
    }

    public String getAppName() {
        return aN;
    }

    public void setALg(String value) {
        this.aLg = value;
    }

    public String getAppLogo() {
        return aLg;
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

    public void setGInf(String value) {
        this.gInf = value;
    }

    public String getGroupDetail() {
        return gInf;
    }

    public void setGN(String value) {
        this.gN = value;
    }

    public String getGroupName() {
        return gN;
    }

    public void setBId(String value) {
        this.bId = value;
    }

    public String getBookId() {
        return bId;
    }

    public void setSGs(String value) {
        this.sGs = value;
    }

    public String getSubGroups() {
        return sGs;
    }

    public void setNUs(String value) {
        this.nUs = value;
    }

    public String getNewUsers() {
        return nUs;
    }

    public void setFldFlg(String value) {
        this.fldFlg = value;
    }

    public String getFoldFlag() {
        return fldFlg;
    }

    public void setMsgHide(String value) {
        this.msgHide = value;
    }

    public String getMessageHidden() {
        return msgHide;
    }

    public void setDtlUrl(String value) {
        this.dtlUrl = value;
    }

    public String getDetailUrl() {
        return dtlUrl;
    }

    public void setRC(Integer value) {
        this.rC = value;
    }

    public Integer getReadCount() {
        return rC;
    }

    public void setFC(Integer value) {
        this.fC = value;
    }

    public Integer getFavoriteCount() {
        return fC;
    }

    public void setCC(Integer value) {
        this.cC = value;
    }

    public Integer getCommentCount() {
        return cC;
    }

    public void setBCt(String value) {
        this.bCt = value;
    }

    public String getBannerText() {
        return bCt;
    }

    public void setACt(String value) {
        this.aCt = value;
    }

    public String getActionText() {
        return aCt;
    }

    public void setCN(String value) {
        this.cN = value;
    }

    public String getChannelName() {
        return cN;
    }

    public void setFF(String value) {
        this.fF = value;
    }

    public String getFolderFlag() {
        return fF;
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
     * The key is oId, so two instances given the same feed id or message uuid produce the same
     * key.
     */
    public String getKey() {
        return oId;
    }

    public void setMsgUuid(String value) {
        this.oId = value;
    }

    public void setFeedId(String value) {
        this.oId = value;
    }

    public String getMsgUuid() {
        return oId;
    }

    public String getFeedId() {
        return oId;
    }

    /**
     * Writes uId, so getUserId and getUId return this value. fromClientId and senderUniqueId are
     * separate fields and are not changed.
     */
    public void setFromUserId(String value) {
        this.uId = value;
    }

    public void setCreatorId(String value) {
        this.creatorId = value;
    }

    /**
     * Stores into aInf, replacing any string set by setAppInfo or setAInf.
     */
    public void setAppId(String value) {
        this.aInf = value;
    }

    public String getAppId() {
        return aInf;
    }

    /**
     * Writes aN; this class has no field called name.
     */
    public void setName(String value) {
        this.aN = value;
    }

    public void setCardShowLogo(String value) {
        this.aLg = value;
    }

    /**
     * getGroupName reads gN, not this field. A display name set here comes back only through
     * getGInf, getGroupDetail or getGroupJson.
     */
    public void setGroupDisplayName(String value) {
        this.gInf = value;
    }

    public void setUserUniqueId(String value) {
        this.userUniqueId = value;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    /**
     * Stores the argument as uN, so getUserName and getUN return it. onStart and onFinish below do
     * the same for uA and uT.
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

    public void setViewDetailUrl(String value) {
        this.dtlUrl = value;
    }

    public String getViewDetailUrl() {
        return dtlUrl;
    }

    public void setFromClientId(String value) {
        this.fromClientId = value;
    }

    public void setAgreeNum(Integer value) {
        this.fC = value;
    }

    public void setCommentNum(Integer value) {
        this.cC = value;
    }

    public Integer getFavorCount() {
        return fC;
    }

    public void setVisible(String value) {
        this.visible = value;
    }

    public void setCategoryId(String value) {
        this.cId = value;
    }

    public String getCategoryId() {
        return cId;
    }

    public void setCategoryName(String value) {
        this.cN = value;
    }

    public String getCategoryName() {
        return cN;
    }

    public void setAgreeIsDeleted(String value) {
        this.fF = value;
    }

    public String getAgreeIsDeleted() {
        return fF;
    }

    public void setGmtSetTop(String value) {
        this.toptime = value;
    }

    public String getSetTopTime() {
        return toptime;
    }

    public void setAboveContent(String value) {
        this.aCt = value;
    }

    public String getAboveContent() {
        return aCt;
    }

    public void setBelowContent(String value) {
        this.bCt = value;
    }

    public String getBelowContent() {
        return bCt;
    }

    public void setBelongFold(String value) {
        this.fldFlg = value;
    }

    public String getBelongFold() {
        return fldFlg;
    }

    public void setHide(String value) {
        this.msgHide = value;
    }

    /**
     * Writes msgSts, the same field setMessageStatus writes.
     */
    public void setStatus(String value) {
        this.msgSts = value;
    }

    public String getStatus() {
        return msgSts;
    }

    public void setBatchUuid(String value) {
        this.bId = value;
    }

    /**
     * Overwrites lS, which getLastSeen and getLS then return; there is no separate cache-flag
     * field.
     */
    public void setCacheFlag(Integer value) {
        this.lS = value;
    }

    /**
     * Returns cTm, which holds whatever setCreatedTime, setCTm or setPublishTime stored last.
     * setCreateTime plays no part.
     */
    public String getDisplayTime() {
        return cTm;
    }

    public String getGroupJson() {
        return gInf;
    }

    public String getMsgJson() {
        return json;
    }

    /**
     * Returns guInf, the field that setGroupInfo and setGuInf write.
     */
    public String getUserJson() {
        return guInf;
    }

    public void setPublishTime(String value) {
        this.cTm = value;
    }

    public void setVideo(String value) {
        this.video = value;
    }

    public String getVideo() {
        return video;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    public String getLocation() {
        return location;
    }

    public void setSendState(String value) {
        this.sendState = value;
    }

    public String getSendState() {
        return sendState;
    }

    public void setDraft(String value) {
        this.draft = value;
    }

    public String getDraft() {
        return draft;
    }

    public void setImages(String value) {
        this.images = value;
    }

    public String getImages() {
        return images;
    }

    public void setLikeUsers(String value) {
        this.likeUsers = value;
    }

    public String getLikeUsers() {
        return likeUsers;
    }

    public void setLink(String value) {
        this.link = value;
    }

    public String getLink() {
        return link;
    }

    public void setShareCount(Integer value) {
        this.shareCount = value;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setExtra(String value) {
        this.extra = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setSourceId(String value) {
        this.sourceId = value;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setLocalId(String value) {
        this.localId = value;
    }

    public String getLocalId() {
        return localId;
    }

    public void setContentType(String value) {
        this.contentType = value;
    }

    public String getContentType() {
        return contentType;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public String getSource() {
        return source;
    }

    public void setAttachments(String value) {
        this.attachments = value;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setVisibility(String value) {
        this.visibility = value;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setSchoolId(String value) {
        this.schoolId = value;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setUserRole(String value) {
        this.userRole = value;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setTags(String value) {
        this.tags = value;
    }

    public String getTags() {
        return tags;
    }

    public void setLinkTitle(String value) {
        this.linkTitle = value;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkImage(String value) {
        this.linkImage = value;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public void setSchoolName(String value) {
        this.schoolName = value;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Writes createTime only; getCreatedTime and getDisplayTime read cTm instead.
     */
    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public String getClassName() {
        return className;
    }

    public void setComments(String value) {
        this.comments = value;
    }

    public String getComments() {
        return comments;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Independent of toptime: setting this does not change getTopTime or getSetTopTime.
     */
    public void setTopFlag(Integer value) {
        this.topFlag = value;
    }

    public Integer getTopFlag() {
        return topFlag;
    }

    /**
     * Kept apart from fC, so setAgreeNum and setLikeCount can hold different numbers at the same
     * time.
     */
    public void setLikeCount(Integer value) {
        this.likeCount = value;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setClassId(String value) {
        this.classId = value;
    }

    public String getClassId() {
        return classId;
    }

    public void setAudio(String value) {
        this.audio = value;
    }

    public String getAudio() {
        return audio;
    }

    /**
     * Writes updateTime only, leaving mTm and getModifiedTime unchanged.
     */
    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Integer fields such as rC, fC, cC, lS, shareCount, topFlag and likeCount are cleared to
        // null, not 0. After reset their getters return null, and unboxing that null into an int
        // throws a NullPointerException.
        oId = null;
        otp = null;
        gNo = null;
        type = null;
        uId = null;
        cTm = null;
        mTm = null;
        toptime = null;
        lS = null;
        msgSts = null;
        iMl = null;
        cId = null;
        scId = null;
        title = null;
        ctt = null;
        refId = null;
        fcId = null;
        json = null;
        scope = null;
        aInf = null;
        aN = null;
        aLg = null;
        uN = null;
        uA = null;
        uT = null;
        guInf = null;
        gInf = null;
        gN = null;
        bId = null;
        sGs = null;
        nUs = null;
        fldFlg = null;
        msgHide = null;
        dtlUrl = null;
        rC = null;
        fC = null;
        cC = null;
        bCt = null;
        aCt = null;
        cN = null;
        fF = null;
        sort = null;
        ownerId = null;
        creatorId = null;
        userUniqueId = null;
        senderUniqueId = null;
        fromClientId = null;
        visible = null;
        video = null;
        location = null;
        sendState = null;
        draft = null;
        images = null;
        likeUsers = null;
        link = null;
        shareCount = null;
        extra = null;
        sourceId = null;
        localId = null;
        contentType = null;
        source = null;
        attachments = null;
        visibility = null;
        schoolId = null;
        userRole = null;
        tags = null;
        linkTitle = null;
        linkImage = null;
        schoolName = null;
        createTime = null;
        className = null;
        comments = null;
        remark = null;
        topFlag = null;
        likeCount = null;
        classId = null;
        audio = null;
        updateTime = null;
    }
}
