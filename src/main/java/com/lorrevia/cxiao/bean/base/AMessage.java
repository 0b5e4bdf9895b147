/*
 * Abstract message bean with title, content, source, icon, read flag and counters; getTimeObj
 * parses the time string once and caches the Date for later calls.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.Date;

public abstract class AMessage extends ObservableBean {
	public abstract String getTitle();
	public abstract String getContent();
	public abstract Object getSource();
	public abstract String getIconUrl();
	public abstract String getTime();
	public abstract boolean getIsReadStatus();

	public abstract int getRCMessageId();
	public abstract int getRCMessageFlag();
	public abstract int getUnreadCount();

	private Date timeObj;
	public Date getTimeObj() {
		if (timeObj != null) {
			return timeObj;
		}
		String time = getTime();
		// A blank time is not parsed and null is returned; the next call tries again.
		if (!StringUtils.isBlank(time)) {
			timeObj = DisplayFormatter.parseGmt(time);
		}
		return timeObj;
	}
}
