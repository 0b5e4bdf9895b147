/*
 * Media attachment record: type, URL, name, file id and size, duration, file type, remark and
 * links to a message, on top of BaseEntity fields. Two getters fall back from one id to another.
 */
package com.lorrevia.cxiao.model.entity;

public class MediaInfo extends BaseEntity {
    private String uuid;
    private String type;
    private String url;
    private String relateUuid;
    private String name;
    private String msgUuid; // 消息ID
    private String remarkUuid;
    private String remark;
    private String fileId;
    private String fromUserId;
    private String fromClientId;
    private String mediaJson;
    private String msgMediaUuid;

    /**
     * Size kept as a string, not a number.
     */
    private String fileSize;

    private String description;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setMediaJson(String mediaJson) {
        this.mediaJson = mediaJson;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaJson() {
        return mediaJson;
    }

    // 没有 msgMediaUuid 时取 uuid
    public String getMediaUuid() {
        // With msgMediaUuid null and uuid "a" this gives "a"; if both are set, msgMediaUuid wins;
        // both null gives null.
        return msgMediaUuid == null ? uuid : msgMediaUuid;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getName() {
        return name;
    }

    // 没有 relateUuid 时取 remarkUuid
    public String getRelateUuid() {
        // relateUuid wins when set; with relateUuid null and remarkUuid "r" the result is "r";
        // both null gives null.
        return relateUuid == null ? remarkUuid : relateUuid;
    }

    public String getRemark() {
        return remark;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * duration and fileType are read-only here; nothing in this class sets them.
     */
    private String duration;

    private String fileType;

    public String getDuration() {
        return duration;
    }

    public String getFileType() {
        return fileType;
    }
}
