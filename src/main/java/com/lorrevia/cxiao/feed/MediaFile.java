/*
 * Mutable AMedia whose values are set directly rather than read from a wrapped entity. The
 * attachment id, parsed remark and remark string are always null.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.model.entity.MediaRemark;

public class MediaFile extends AMedia {
    private String url;
    private String size;
    private String type;
    private String urlOrFileId;
    private String name;
    private String json;
    /**
     * Transient, so Java serialization skips this field, as Gson does under its default settings.
     * A copy made by serializing comes back with a null path.
     */
    private transient String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlOrFileId(String urlOrFileId) {
        this.urlOrFileId = urlOrFileId;
    }

    /**
     * Null for every instance, unlike MediaAdapter, which reports a UUID or attachment id here.
     */
    @Override
    public String getAttachmentId() {
        return null;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getJson() {
        return json;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public MediaRemark getRemark() {
        return null;
    }

    @Override
    public String getRemarkStr() {
        return null;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getUrlOrFileId() {
        return urlOrFileId;
    }
}
