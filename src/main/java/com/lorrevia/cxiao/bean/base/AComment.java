/*
 * Abstract comment bean over ABaseUser whose subclasses supply ids, content, reply target and
 * nested sub-comments. It adds two pieces of local state: a Date parsed once from the display
 * time, and a formatted-content slot that callers fill and read back.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.Date;
import java.util.List;

public abstract class AComment extends ABaseUser {
	public abstract String getCommentId();
	public abstract String getUserId();

	public abstract AGroupMember getUserInfo();

	public abstract String getContent();
	public abstract String getDisplayTime();
	public abstract String getFeedId();
	public abstract String getParentId();
	public abstract List<AComment> getSubCommentList();
	public abstract String getReplyToCommentId();
	public abstract String getReplyToUserId();
	public abstract String getReplyToUserName();
	public abstract String getReplyToUserType();
	public abstract AGroupMember getReplyToUserInfo();

	private Date timeObj;
	public Date getDisplayTimeObj() {
		if (timeObj != null) {
			return timeObj;
		}
		String displayTime = getDisplayTime();
		// A blank or null time leaves timeObj null, so the method returns null and tries again on
		// the next call.
		if (!StringUtils.isBlank(displayTime)) {
			timeObj = DisplayFormatter.parseGmt(displayTime);
		}
		return timeObj;
	}

	private CharSequence parsedContent;

	public CharSequence getParsedContent() {
		return parsedContent;
	}

	public void setParsedContent(CharSequence parsedContent) {
		this.parsedContent = parsedContent;
	}
}
