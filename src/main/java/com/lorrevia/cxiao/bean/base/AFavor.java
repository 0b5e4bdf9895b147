/*
 * Abstract bean over ABaseUser pairing a user id and member info with a display time that
 * getDisplayTimeObj parses once and caches.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.Date;

public abstract class AFavor extends ABaseUser {
	public abstract String getUserId();

	public abstract AGroupMember getUserInfo();
	public abstract String getDisplayTime();

	private Date timeObj;
	public Date getDisplayTimeObj() {
		if (timeObj != null) {
			return timeObj;
		}
		String displayTime = getDisplayTime();
		// A blank time skips parsing and returns null.
		if (!StringUtils.isBlank(displayTime)) {
			timeObj = DisplayFormatter.parseGmt(displayTime);
		}
		return timeObj;
	}
}
