/*
 * Group bean that adds a leave-school status string from subclasses.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class ARoadTeamClass extends AGroup {
	public abstract String getLeaveSchoolStatus();
}
