/*
 * Abstract per-user message record giving ids, group and member, type, status, create and modify
 * dates and a ReasonMessage; the parse-content pair lets subclasses keep a formatted CharSequence
 * that callers set and read.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.model.entity.ReasonMessage;

import java.util.Date;

public abstract class AMessageUser extends ObservableBean {
	public abstract String getMsgUserUuid();

	public abstract String getUserUniqueId();
	public abstract AGroup getGroup();
	public abstract AGroupMember getGroupUser();
	public abstract String getUserId();
	public abstract String getUserType();
	public abstract String getType();
	public abstract String getStatus();
	public abstract Date getCreateTime();
	public abstract Date getModifyTime();
	public abstract ReasonMessage getSchoolPassInfo();

	public abstract CharSequence getParseContent();
	public abstract void setParseContent(CharSequence parseContent);
}
