package com.lorrevia.cxiao.model.content;

/**
 * A row of the SFeed table read through the column names of ArchivedConversation. Holds no fields of its own
 * beyond those listed below; the columns live in ArchivedConversation.
 */
public class ItemSummary extends ArchivedConversation {

    protected String video;
    protected String feedId;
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
    protected String publishTime;
    protected String schoolId;
    protected String userRole;
    protected String ownerId;
    protected String ownerType;
    protected String tags;
    protected String linkTitle;
    protected String linkImage;
    protected String schoolName;
    protected String createTime;
    protected String status;
    protected String className;
    protected String comments;
    protected String remark;
    protected Integer topFlag;
    protected Integer likeCount;
    protected String classId;
    protected String audio;
    protected String updateTime;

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

    public void setVideo(String value) {
        this.video = value;
    }

    public String getVideo() {
        return video;
    }

    public void setFeedId(String value) {
        this.feedId = value;
    }

    public String getFeedId() {
        return feedId;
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

    public void setPublishTime(String value) {
        this.publishTime = value;
    }

    public String getPublishTime() {
        return publishTime;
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

    public void setOwnerId(String value) {
        this.ownerId = value;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerType(String value) {
        this.ownerType = value;
    }

    public String getOwnerType() {
        return ownerType;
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

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getStatus() {
        return status;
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

    public void setTopFlag(Integer value) {
        this.topFlag = value;
    }

    public Integer getTopFlag() {
        return topFlag;
    }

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
        super.reset();
        video = null;
        feedId = null;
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
        publishTime = null;
        schoolId = null;
        userRole = null;
        ownerId = null;
        ownerType = null;
        tags = null;
        linkTitle = null;
        linkImage = null;
        schoolName = null;
        createTime = null;
        status = null;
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
