/*
 * Abstract media bean giving a URL or file id, type, name, size, URL, local path, attachment id, a
 * remark as both string and MediaRemark, and raw JSON.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.model.entity.MediaRemark;

public abstract class AMedia extends ObservableBean {
	public abstract String getUrlOrFileId();

	public abstract String getType();
	public abstract String getName();
	public abstract String getSize();
	public abstract String getUrl();

	public abstract String getFilePath();
	public abstract String getAttachmentId();

	public abstract String getRemarkStr();
	public abstract MediaRemark getRemark();
	public abstract String getJson();
}
