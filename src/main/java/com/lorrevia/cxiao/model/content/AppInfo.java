/*
 * Holds one App-table row as mutable String fields, and binds several accessor names to the same
 * field, so a value written under one name can be read back under another. For example, setAppId,
 * setId and setOId all store into oId, and getId, getAppId and getAppNo all return it. Likewise,
 * setAppCategory and setChannelId both write cId. No field has a default or any validation: each
 * getter returns null until its field is set, and reset returns every field to null so one
 * instance can be filled row after row.
 */
package com.lorrevia.cxiao.model.content;

import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;

/**
 * One row of the App table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class AppInfo implements OwnedEntity {

    /**
     * Read by getOId, getId, getAppId and getAppNo, and written by setId, setOId and setAppId, so
     * whichever of these setters runs last decides the value.
     */
    protected String oId; // oId
    /**
     * Shared by setOtp and setOwnerType, and returned by both getOtp and getOwnerType, so the
     * owner type and this column can never hold different values.
     */
    protected String otp; // _otp
    protected String type; // type
    protected String name; // name
    /**
     * Written by setIconAddress, setIA and setLogo, and read by getIA and getIconAddress.
     */
    protected String iA; // iA
    /**
     * Written by setIconCode, setIC and setCardShowLogo, and read by getIC, getIconCode and
     * getAddIcon, so a value passed to setCardShowLogo comes back from getAddIcon.
     */
    protected String iC; // iC
    protected String json; // json
    /**
     * Written by setChannelId, setCId and setAppCategory, so setting an app category replaces any
     * channel id and the reverse. The category field below is separate.
     */
    protected String cId; // cId
    protected String cTm; // cTm
    protected String mTm; // mTm
    protected String vsbRange; // vsbRange
    protected String ownerId;
    protected String appUrl;
    protected String code;
    protected String order;
    /**
     * Separate from name: setName and setAppName store into different fields, so the two getters
     * can disagree.
     */
    protected String appName;
    protected String sortOrder;
    /**
     * Independent of cId: setCategory and getCategory touch only this field, while setAppCategory
     * writes cId.
     */
    protected String category;
    protected String versionName;
    protected String versionCode;
    protected String downloadUrl;
    /**
     * Separate from iA, so setIconUrl does not change what getIconAddress returns.
     */
    protected String iconUrl;
    protected String packageName;
    protected String description;
    protected String status;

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

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getIA() {
        return iA;
    }

    public void setIconAddress(String value) {
        this.iA = value;
    }

    public String getIC() {
        return iC;
    }

    public void setIconCode(String value) {
        this.iC = value;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String value) {
        this.json = value;
    }

    public String getCId() {
        return cId;
    }

    public void setChannelId(String value) {
        this.cId = value;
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

    public String getVsbRange() {
        return vsbRange;
    }

    public void setVisibleRange(String value) {
        this.vsbRange = value;
    }

    public void setOId(String value) {
        this.oId = value;
    }

    public String getId() {
        return oId;
    }

    public void setIA(String value) {
        this.iA = value;
    }

    public String getIconAddress() {
        return iA;
    }

    public void setIC(String value) {
        this.iC = value;
    }

    public String getIconCode() {
        return iC;
    }

    public void setCId(String value) {
        this.cId = value;
    }

    public String getChannelId() {
        return cId;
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

    public void setVsbRange(String value) {
        this.vsbRange = value;
    }

    public String getVisibleRange() {
        return vsbRange;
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
     * Stores into cId, not category, so getCategory does not see this value; read it back with
     * getCId or getChannelId.
     */
    public void setAppCategory(String value) {
        this.cId = value;
    }

    public void setAppId(String value) {
        this.oId = value;
    }

    public String getAppId() {
        return oId;
    }

    /**
     * Returns the same value as getId and getAppId; there is no separate app-number field.
     */
    public String getAppNo() {
        return oId;
    }

    /**
     * Overwrites whatever setIconAddress or setIA stored, because all three write iA.
     */
    public void setLogo(String value) {
        this.iA = value;
    }

    public void setCardShowLogo(String value) {
        this.iC = value;
    }

    /**
     * Returns iC, which holds the value last set through setIconCode, setIC or setCardShowLogo.
     */
    public String getAddIcon() {
        return iC;
    }

    public void setAppUrl(String value) {
        this.appUrl = value;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getOrder() {
        return order;
    }

    public void setAppName(String value) {
        this.appName = value;
    }

    public String getAppName() {
        return appName;
    }

    public void setSortOrder(String value) {
        this.sortOrder = value;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public String getCategory() {
        return category;
    }

    public void setVersionName(String value) {
        this.versionName = value;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionCode(String value) {
        this.versionCode = value;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setDownloadUrl(String value) {
        this.downloadUrl = value;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setIconUrl(String value) {
        this.iconUrl = value;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setPackageName(String value) {
        this.packageName = value;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDescription() {
        return description;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Clears every declared field, including those without a column comment such as ownerId
        // and status. Any field added to the class must also be nulled here, or its value carries
        // over from the previous row when the instance is reused.
        oId = null;
        otp = null;
        type = null;
        name = null;
        iA = null;
        iC = null;
        json = null;
        cId = null;
        cTm = null;
        mTm = null;
        vsbRange = null;
        ownerId = null;
        appUrl = null;
        code = null;
        order = null;
        appName = null;
        sortOrder = null;
        category = null;
        versionName = null;
        versionCode = null;
        downloadUrl = null;
        iconUrl = null;
        packageName = null;
        description = null;
        status = null;
    }
}
