/*
 * Abstract group-member bean over APerson: subclasses supply group links, attendance data, a state
 * flag, pinyin and parents, while this class alone stores two free strings, extension and
 * messageUsersType, that callers set and read back unchanged.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.model.entity.GroupUser;

import java.util.List;

public abstract class AGroupMember extends APerson {

	/**
	 * Both fields start null and have no link to the abstract getters; only the setters below
	 * change them.
	 */
	private String extension;
	private String messageUsersType;

	public String getExtension() {
		return extension;
	}

	public String getMessageUsersType() {
		return messageUsersType;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setMessageUsersType(String messageUsersType) {
		this.messageUsersType = messageUsersType;
	}

	public abstract String getGroupNo();
	public abstract GroupUser getGroupUserRelationData();
	public abstract AGroup getGroup();
	public abstract void setChildren(List<APerson> children);
	public abstract void setParents(List<APerson> parents);
	public abstract String getUserUniqueId();

	public abstract String getId();
	public abstract boolean getState();
	public abstract void setState(boolean state);
	public abstract boolean getAttendanceIsDefault();
	public abstract String getAttendanceTypeName();
	public abstract String getSchoolId();
	public abstract String getIsHeadTreacher();

	public abstract String getPushUserUniqueId();

	public abstract String getPinyin();

	public abstract List<APerson> getParents();

	@Override
	public abstract String getStudentCode();

	@Override
	public abstract String getStudentNo();
}
