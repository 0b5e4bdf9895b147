/*
 * Group member whose leave status string subclasses both expose and let callers set.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class ALeaveSchoolPerson extends AGroupMember {
	public abstract String getLeaveStatus();
	public abstract void setLeaveStatus(String leaveStatus);
}
