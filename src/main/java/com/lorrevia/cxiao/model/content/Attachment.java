/*
 * Holds one attachment record in plain mutable fields. Nothing is validated or converted: each
 * setter stores its argument as given, null included, and each getter returns the stored value.
 * Several short column fields answer to two or three accessor names, so a write through any alias
 * lands in the same slot and the last call decides the value. A second group of descriptive
 * fields, such as fileName or createTime, is stored separately from the short columns and never
 * mirrors them. reset() lets one instance be refilled record after record.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the Attachment table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class Attachment implements OwnedEntity {

    /**
     * Shared by setId, setOId and setMediaUuid, and read by getOId and getId. Whichever of the
     * three setters runs last decides the value.
     */
    protected String oId; // oId
    /**
     * Also written by setOwnerType and read by getOwnerType, so the owner type and the otp column
     * are one value.
     */
    protected String otp; // _otp
    /**
     * Written by setRlId and setMsgUuid, and read by getRlId and getRelationId.
     */
    protected String rlId; // rlId
    /**
     * Written by setFileId or setFId, and read by getFId or getFileId.
     */
    protected String fId; // fId
    /**
     * Set through setCreatedTime or setCTm. It is separate storage from createTime below, so
     * getCreatedTime and getCreateTime can return different values.
     */
    protected String cTm; // cTm
    protected String type; // type
    /**
     * Boxed Integer, so an absent value stays null. A caller that unboxes getLs or getLength to
     * int gets a NullPointerException when the value was never set or after reset.
     */
    protected Integer ls; // ls
    protected String bT; // bT
    protected String path; // path
    protected String idurl; // idurl
    protected String name; // name
    protected String size; // size
    protected String dur; // dur
    protected String json; // json
    protected String mTm; // mTm
    /**
     * Also returned by getUrlOrFileId, which reads only this field and never falls back to fId.
     */
    protected String url; // url
    protected String remark; // remark
    /**
     * Kept apart from otp: setOwnerId and setOwnerType fill different fields.
     */
    protected String ownerId;
    protected String relateUuid;
    protected String status;
    /**
     * From here down, each field has its own single setter and getter and shares nothing with the
     * short column fields above. For example, setFileName leaves name untouched and setRemoteUrl
     * leaves url untouched.
     */
    protected String attachmentId;
    /**
     * Height and width are kept as strings. No parsing happens here, so any numeric conversion is
     * up to the caller.
     */
    protected String height;
    protected String fileSize;
    protected String fileName;
    protected String createTime;
    /**
     * Boxed like ls, so null means no order was given, and unboxing it then throws.
     */
    protected Integer sortOrder;
    protected String remoteUrl;
    protected String mimeType;
    protected String width;
    protected String md5;
    protected String fileType;
    protected String localPath;
    protected String thumbUrl;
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

    public String getRlId() {
        return rlId;
    }

    public void setRlId(String value) {
        this.rlId = value;
    }

    public String getFId() {
        return fId;
    }

    public void setFileId(String value) {
        this.fId = value;
    }

    public String getCTm() {
        return cTm;
    }

    public void setCreatedTime(String value) {
        this.cTm = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public Integer getLs() {
        return ls;
    }

    public void setLength(Integer value) {
        this.ls = value;
    }

    public String getBT() {
        return bT;
    }

    public void setBodyType(String value) {
        this.bT = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getIdUrl() {
        return idurl;
    }

    public void setIdUrl(String value) {
        this.idurl = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String value) {
        this.size = value;
    }

    public String getDur() {
        return dur;
    }

    public void setDuration(String value) {
        this.dur = value;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String value) {
        this.json = value;
    }

    public String getMTm() {
        return mTm;
    }

    public void setModifiedTime(String value) {
        this.mTm = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        this.remark = value;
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

    public void setCTm(String value) {
        this.cTm = value;
    }

    public String getCreatedTime() {
        return cTm;
    }

    public void setLs(Integer value) {
        this.ls = value;
    }

    public Integer getLength() {
        return ls;
    }

    public void setBT(String value) {
        this.bT = value;
    }

    public String getBodyType() {
        return bT;
    }

    public void setDur(String value) {
        this.dur = value;
    }

    public String getDuration() {
        return dur;
    }

    public void setMTm(String value) {
        this.mTm = value;
    }

    public String getModifiedTime() {
        return mTm;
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
     * Writes oId, the same slot as setId and setOId, so calling it after setId replaces that id.
     */
    public void setMediaUuid(String value) {
        this.oId = value;
    }

    /**
     * Stores into rlId, so getRelationId and getRlId return this value.
     */
    public void setMsgUuid(String value) {
        this.rlId = value;
    }

    public String getRelationId() {
        return rlId;
    }

    public void setRelateUuid(String value) {
        this.relateUuid = value;
    }

    public String getUrlOrFileId() {
        return url;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setAttachmentId(String value) {
        this.attachmentId = value;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setHeight(String value) {
        this.height = value;
    }

    public String getHeight() {
        return height;
    }

    public void setFileSize(String value) {
        this.fileSize = value;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setSortOrder(Integer value) {
        this.sortOrder = value;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setRemoteUrl(String value) {
        this.remoteUrl = value;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setMimeType(String value) {
        this.mimeType = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setWidth(String value) {
        this.width = value;
    }

    public String getWidth() {
        return width;
    }

    public void setMd5(String value) {
        this.md5 = value;
    }

    public String getMd5() {
        return md5;
    }

    public void setFileType(String value) {
        this.fileType = value;
    }

    public String getFileType() {
        return fileType;
    }

    public void setLocalPath(String value) {
        this.localPath = value;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setThumbUrl(String value) {
        this.thumbUrl = value;
    }

    public String getThumbUrl() {
        return thumbUrl;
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
        // Any field added to the class must also be cleared here. Otherwise a reused instance
        // carries that value over from the previous record.
        oId = null;
        otp = null;
        rlId = null;
        fId = null;
        cTm = null;
        type = null;
        ls = null;
        bT = null;
        path = null;
        idurl = null;
        name = null;
        size = null;
        dur = null;
        json = null;
        mTm = null;
        url = null;
        remark = null;
        ownerId = null;
        relateUuid = null;
        status = null;
        attachmentId = null;
        height = null;
        fileSize = null;
        fileName = null;
        createTime = null;
        sortOrder = null;
        remoteUrl = null;
        mimeType = null;
        width = null;
        md5 = null;
        fileType = null;
        localPath = null;
        thumbUrl = null;
        updateTime = null;
    }
}
