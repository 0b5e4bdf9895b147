/*
 * Abstract time entry of type, time string and teaching time, read by AFeed.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.model.entity.TeachingTime;

public abstract class AMTime extends ObservableBean {
	public abstract String getType();
	public abstract String getTimeValue();
	public abstract TeachingTime getTeachingTime();
}
