/*
 * Abstract person bean over ABaseUser: subclasses supply contact, birth and student details as
 * strings, a QR code, a subject list, child persons and media; AGroupMember builds on it.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.model.entity.SubjectInfo;

import java.util.List;

public abstract class APerson extends ABaseUser {
	public abstract String getUserId();

	public abstract String getMobile();

	public abstract String getSex();

	public abstract String getBirthday();

	public abstract String getEmail();

	public abstract String getStudentNo();

	public abstract String getStudentCode();

	public abstract String getTypeName();

	public abstract String getQrcode();

	public abstract List<SubjectInfo> getSubjects();

	public abstract List<APerson> getChildren();

	public abstract List<AMedia> getMedias();
}
