/*
 * Abstract observable bean giving an id, name, type and teaching time, plus a boolean state that,
 * unlike the other values, subclasses must also let callers set.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.model.entity.TeachingTime;

public abstract class AAttendanceTimeOrType extends ObservableBean {
	public abstract String getUniqueId();
	public abstract String getName();
	public abstract String getType();
	public abstract boolean getState();
	public abstract void setState(boolean value);
	public abstract TeachingTime getAttendanceTime();
	public abstract String getTeachingTimeUniqueId();
}
