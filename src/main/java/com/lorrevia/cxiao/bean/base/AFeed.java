/*
 * Abstract feed bean: subclasses supply author, group, content parts, media, comments, favors,
 * time entries and JSON extras, while this class keeps state derived on the client. The display
 * time is parsed once and cached, three CharSequence slots hold formatted content that callers
 * set, and getBeforeContent builds and caches start, end and signature text for type "1004" feeds.
 */
package com.lorrevia.cxiao.bean.base;

import android.content.Context;

import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.FallbackSource;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.InfoAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.Date;
import java.util.List;

public abstract class AFeed extends ObservableBean {
	public abstract String getFeedId();

	public abstract String getUserName();

	public abstract String getGroupNo();

	public abstract String getGroupName();
	public abstract AGroup getGroupInfo();

	public abstract String getUserId();

	public abstract AGroupMember getUserInfo();

	public abstract String getUserAvatar();

	public abstract String getUserType();

	public abstract String getContent();
	public abstract String getAboveContent();
	public abstract String getBeLowContent();

	public abstract String getUserRoleInGroup();
	public abstract String getDisplayTime();

	public abstract String getSchoolId();
	public abstract String getStatus();
	public abstract String getType();

	public abstract String getAppName();
	public abstract String getAppLogo();
	public abstract String getCategoryId();
	public abstract String getCategoryName();
	public abstract String getScope();

	public abstract int getCommentCount();

	public abstract List<AMedia> getMediaList();

	public abstract List<AComment> getCommentList();

	public abstract int getFavorCount();

	public abstract List<AFavor> getFavorList();

	public abstract boolean isFavor();

	public abstract List<AMessageUser> getMessageUser();
	public abstract List<FallbackSource> getMessageStatusList();
	public abstract FeedJson getJsonObject();
	public abstract List<InfoAdapter> getPositionList();

	public abstract String getViewDetailUrl();

	public abstract List<AMTime> getTimeList();
	public abstract String getTitle();
	public abstract String getBelongFold();
	public abstract String getGMTSetTopTime();
	public abstract List<ContentAdapter> getTeacherMienPlaceList();

	private Date timeObj;
	/**
	 * Formatted-content slots filled by callers through the setters below; nothing in this class
	 * computes them, so they read null until set.
	 */
	private CharSequence parsedContent;
	private CharSequence parsedAfterContent;

	private CharSequence beforeparsedContent;

	public CharSequence getBeforeparsedContent() {
		return beforeparsedContent;
	}

	public void setBeforeparsedContent(CharSequence beforeparsedContent) {
		this.beforeparsedContent = beforeparsedContent;
	}

	public Date getDisplayTimeObj() {
		if (timeObj != null) {
			return timeObj;
		}
		String displayTime = getDisplayTime();
		if (!StringUtils.isBlank(displayTime)) {
			timeObj = DisplayFormatter.parseGmt(displayTime);
		}
		return timeObj;
	}

	public CharSequence getParsedContent() {
		return parsedContent;
	}

	public void setParsedContent(CharSequence parsedContent) {
		this.parsedContent = parsedContent;
	}

	public CharSequence getParsedAfterContent(){
		return parsedAfterContent;
	}

	public void setParsedAfterContent(CharSequence parsedAfterContent){
		this.parsedAfterContent = parsedAfterContent;
	}


	/**
	 * Cache for getBeforeContent: null means not yet built, and the empty string means built with
	 * nothing to show, so each feed builds its text at most once.
	 */
	private String beforeContent;
	/**
	 * The first Context passed decides the resource strings; later calls return the cached text
	 * even with another Context.
	 */
	public String getBeforeContent(Context context) {
		if (beforeContent == null) {
			if ("1004".equals(getType())) {
				Date start = null;
				Date end = null;
				List<AMTime> list = getTimeList();
				if (list != null && !list.isEmpty()) {
					// If several entries share a type, the last begin and the last end in the list
					// win; entries of any other type are ignored.
					for (AMTime time : list) {
						final String type = time.getType();
						if ("begin".equals(type)) {
							start = DisplayFormatter.parseGmt(time.getTimeValue());
						} else if ("end".equals(type)) {
							end = DisplayFormatter.parseGmt(time.getTimeValue());
						}
					}
				}
				// Without a start time no text is built; a missing end falls back to the default
				// end-time string. Example: one begin and one end entry and no signature give two
				// lines, start then end.
				if (start != null) {
					StringBuilder sb = new StringBuilder();
					sb.append(context.getString(R.string.feed_show_start_time_fmt,
							DisplayFormatter.formatDateTime(start)));
					sb.append('\n');
					sb.append(context.getString(R.string.feed_show_end_time_fmt,
							(end != null) ? DisplayFormatter.formatDateTime(end) : context.getString(R.string.publish_feed_show_end_time_default_value)));

					FeedJson jsonObject = getJsonObject();
					if (jsonObject != null) {
						String signature = jsonObject.getSignature();
						// The signature line is added only when the JSON object exists and its
						// signature is not blank.
						if (!StringUtils.isBlank(signature)) {
							sb.append('\n');
							sb.append(context.getString(R.string.feed_screen_marquee_signature_fmt,
									signature));
						}
					}
					beforeContent = sb.toString();
				}
			}

			// Reached for other feed types or a missing start; storing the empty string keeps the
			// work from being repeated.
			if (beforeContent == null) {
				beforeContent = "";
			}
		}
		return beforeContent;
	}
}
