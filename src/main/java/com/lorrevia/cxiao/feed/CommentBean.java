/*
 * Holds one comment's values in plain fields and exposes them through the AComment getters, so it
 * can go wherever an AComment is expected. Content, feed id, parent id, reply-to comment id and
 * raw time are written through the setters here. Every getter returns its field exactly as stored,
 * with no parsing, formatting or fallback between fields.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

public class CommentBean extends AComment {

    private String commentId;
    private String feedId;
    private String parentId;
    private String replyToCommentId;

    /**
     * Returned unchanged by getDisplayTime; setRawTime writes a separate field and never touches
     * this one.
     */
    private String displayTime;

    private String content;
    private String userName;
    private String userId;
    private String userAvatar;
    private String userType;

    private String replyToUserName;
    private String replyToUserId;
    private String replyToUserType;

    /**
     * Returned by getSubCommentList as the same list reference, so changes made through that list
     * show up here too.
     */
    private List<AComment> subComments;

    /**
     * Kept beside displayTime rather than derived from it. It is read only through getRawTime,
     * which is not one of the AComment overrides, so a caller needs a CommentBean reference to
     * reach it.
     */
    private String rawTime;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRawTime(String rawTime) {
        // Only the raw field changes; getDisplayTime keeps returning whatever displayTime held
        // before.
        this.rawTime = rawTime;

    }

    public void setReplyToCommentId(String rid) {
        this.replyToCommentId = rid;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getDisplayTime() {
        return displayTime;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public String getReplyToCommentId() {
        return replyToCommentId;
    }

    @Override
    public AGroupMember getReplyToUserInfo() {
        return null;
    }

    @Override
    public String getReplyToUserId() {
        return replyToUserId;
    }

    @Override
    public String getReplyToUserName() {
        return replyToUserName;
    }

    @Override
    public String getReplyToUserType() {
        return replyToUserType;
    }

    @Override
    public List<AComment> getSubCommentList() {
        return subComments;
    }

    @Override
    public AGroupMember getUserInfo() {
        return null;
    }

    @Override
    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserType() {
        return userType;
    }

    public String getRawTime() {
        return rawTime;
    }

}
