/*
 * Holds one User row in eight String fields, each reached through several alias accessors. The
 * field an accessor touches follows its body, not its name: setAvatar fills uniqueId while
 * getAvatar reads avatar, and setCover is the only writer of avatar.
 */
package com.lorrevia.cxiao.model.content;

/**
 * One row of the User table. Each column has one field; the accessors under other names
 * (used by CursorMapper, ValuesWriter and the repositories) read and write the same field.
 */
public class UserProfile {

    /**
     * Written by setOId, setNickname and setUserId; read by getOId and getNickname.
     */
    protected String oId; // oId
    /**
     * Written by setUniqueId and setAvatar; read only by getUniqueId.
     */
    protected String uniqueId; // uniqueId
    /**
     * Written by setType and setLevel; read by getType and getLevel.
     */
    protected String type; // type
    /**
     * Written by setName, setRank and setAlias; read by getName and getRank.
     */
    protected String name; // name
    /**
     * Written by setMobile and setScore; read by getMobile and getScore.
     */
    protected String mobile; // mobile
    /**
     * Written only by setCover; read by getAvatar and getCover.
     */
    protected String avatar; // avatar
    /**
     * Written by setITime, setTag and setLoginTime; read by getITime and getTag.
     */
    protected String iTime; // iTime
    protected String oTime; // oTime

    public String getOId() {
        return oId;
    }

    public void setNickname(String value) {
        this.oId = value;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setAvatar(String value) {
        this.uniqueId = value;
    }

    public String getType() {
        return type;
    }

    public void setLevel(String value) {
        this.type = value;
    }

    public String getName() {
        return name;
    }

    public void setRank(String value) {
        this.name = value;
    }

    public String getMobile() {
        return mobile;
    }

    public void setScore(String value) {
        this.mobile = value;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setCover(String value) {
        this.avatar = value;
    }

    public String getITime() {
        return iTime;
    }

    public void setTag(String value) {
        this.iTime = value;
    }

    public String getOTime() {
        return oTime;
    }

    public void setNote(String value) {
        this.oTime = value;
    }

    public void setOId(String value) {
        this.oId = value;
    }

    public String getNickname() {
        return oId;
    }

    public void setUniqueId(String value) {
        this.uniqueId = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getLevel() {
        return type;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getRank() {
        return name;
    }

    public void setMobile(String value) {
        this.mobile = value;
    }

    public String getScore() {
        return mobile;
    }

    public String getCover() {
        return avatar;
    }

    public void setITime(String value) {
        this.iTime = value;
    }

    public String getTag() {
        return iTime;
    }

    public void setOTime(String value) {
        this.oTime = value;
    }

    public String getNote() {
        return oTime;
    }

    public void setUserId(String value) {
        this.oId = value;
    }

    public void setLoginTime(String value) {
        this.iTime = value;
    }

    public void setAlias(String value) {
        this.name = value;
    }

    /**
     * Sets every field back to null so the object can be reused for the next row.
     */
    public void reset() {
        // Every field must be listed here, or a reused instance keeps the previous row's value in
        // it.
        oId = null;
        uniqueId = null;
        type = null;
        name = null;
        mobile = null;
        avatar = null;
        iTime = null;
        oTime = null;
    }
}
