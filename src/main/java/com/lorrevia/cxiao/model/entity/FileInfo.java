package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.util.GsonProvider;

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

    /**
     * The file entry as JSON, the form a published feed carries for its uploaded media.
     */
    public String getJson() {
        return GsonProvider.getGson().toJson(this);
    }
}
