package com.lorrevia.cxiao.model.entity;

/**
 * size is a primitive long, so an absent value reads as 0 rather than null.
 */
public class FileInfo {

    private String fileUuid;
    private long size;
    private String remark;

    public String getFileUuid() {
        return fileUuid;
    }

    public String getRemark() {
        return remark;
    }
}
