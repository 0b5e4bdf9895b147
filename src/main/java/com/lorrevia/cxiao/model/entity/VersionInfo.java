/*
 * Describes a client version: main and child version numbers, update type, description, file id,
 * size and url, all read-only strings. clientType has no getter. Comparing versions needs the
 * caller to parse the number strings.
 */
package com.lorrevia.cxiao.model.entity;

public class VersionInfo {

    private String childVersionNo;
    private String clientType;
    private String description;
    private String fileId;
    private String fileSize;
    private String mainVersionNo;
    private String updateType;
    private String url;

    public String getChildVersionNo() {
        return childVersionNo;
    }

    public String getDescription() {
        return description;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getMainVersionNo() {
        return mainVersionNo;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUrl() {
        return url;
    }
}
