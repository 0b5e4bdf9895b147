/*
 * Holds one location record in plain mutable string fields, stored and returned exactly as given,
 * with no parsing of coordinates or times. A few columns answer to more than one accessor name:
 * latitude and longitude, the extension, the message id and the two short timestamps. A write
 * through any alias therefore lands in the same field. Descriptive fields such as addressDetail,
 * fileName or createTime are separate storage and never mirror the short columns. reset() clears
 * all of them so the instance can be reused.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the Location table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class Attachment2 implements OwnedEntity {

    protected String uniqueid; // uniqueid
    protected String otp; // _otp
    /**
     * Set by setCreatedTime or setCTm, and read by getCTm or getCreatedTime. The createTime field
     * further down is independent of it.
     */
    protected String cTm; // cTm
    protected String mTm; // mTm
    /**
     * Written by setExt or setExtension, and read only by getExt.
     */
    protected String ext; // ext
    /**
     * Spelled adress here but reached through getAddress and setAddress. setAddressDetail writes a
     * different field and does not change what getAddress returns.
     */
    protected String adress; // adress
    /**
     * Read by both getMsgUuid and getMessageId.
     */
    protected String msgUuid; // msgUuid
    /**
     * Coordinates are kept as strings, so no range check or numeric conversion happens here.
     * setLat and setLatitude write this same field, and setLon and setLongitude share lon the same
     * way.
     */
    protected String lat; // lat
    protected String lon; // lon
    protected String name; // name
    protected String type; // type
    protected String ownerId;
    protected String addressDetail;
    /**
     * Set only through setLocationId. It is distinct from uniqueid, which getUniqueId returns.
     */
    protected String locationId;
    /**
     * From here on, each field has its own setter and getter and shares no storage with the
     * location columns above.
     */
    protected String updateTime;
    protected String attachmentId;
    protected String fileName;
    protected String remoteUrl;
    protected String fileType;
    protected String thumbUrl;
    protected String fileSize;
    protected String localPath;
    protected String duration;
    protected String createTime;

    public String getUniqueId() {
        return uniqueid;
    }

    public void setUniqueId(String value) {
        this.uniqueid = value;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String value) {
        this.ext = value;
    }

    public String getAddress() {
        return adress;
    }

    public void setAddress(String value) {
        this.adress = value;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String value) {
        this.msgUuid = value;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String value) {
        this.lat = value;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String value) {
        this.lon = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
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

    public void setExtension(String value) {
        this.ext = value;
    }

    public void setLatitude(String value) {
        this.lat = value;
    }

    public String getLatitude() {
        return lat;
    }

    public void setLongitude(String value) {
        this.lon = value;
    }

    public String getLongitude() {
        return lon;
    }

    public void setAddressDetail(String value) {
        this.addressDetail = value;
    }

    public void setLocationId(String value) {
        this.locationId = value;
    }

    public String getMessageId() {
        return msgUuid;
    }

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAttachmentId(String value) {
        this.attachmentId = value;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setRemoteUrl(String value) {
        this.remoteUrl = value;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setFileType(String value) {
        this.fileType = value;
    }

    public String getFileType() {
        return fileType;
    }

    public void setThumbUrl(String value) {
        this.thumbUrl = value;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setFileSize(String value) {
        this.fileSize = value;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setLocalPath(String value) {
        this.localPath = value;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setDuration(String value) {
        this.duration = value;
    }

    public String getDuration() {
        return duration;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Keep this list in step with the field declarations. A field left out would carry its
        // value from one record into the next when the instance is reused.
        uniqueid = null;
        otp = null;
        cTm = null;
        mTm = null;
        ext = null;
        adress = null;
        msgUuid = null;
        lat = null;
        lon = null;
        name = null;
        type = null;
        ownerId = null;
        addressDetail = null;
        locationId = null;
        updateTime = null;
        attachmentId = null;
        fileName = null;
        remoteUrl = null;
        fileType = null;
        thumbUrl = null;
        fileSize = null;
        localPath = null;
        duration = null;
        createTime = null;
    }
}
