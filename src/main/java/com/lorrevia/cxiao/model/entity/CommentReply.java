/*
 * Models a comment or reply in a thread: its content, ids for the comment, message, parent and
 * reply, the group users on each side, and nested replies in replys, which together form a tree.
 * Setters cover the ids, content and flags; the rest is read-only.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class CommentReply extends BaseEntity {

    private String commentUuid;
    private String content; // 内容

    private GroupUser fromGroupUser;
    private String fromUserAvatar;
    private String fromUserId;
    private String fromUserName;
    /**
     * includeFold is a String flag; "1" marks a folded reply.
     */
    private String includeFold;

    private String favorFlag;

    private String msgUuid;
    private String parentUuid;
    private String refId;
    private String replyUuid;
    /**
     * Each reply can hold further replies, so the structure is recursive, and walking it needs a
     * null check at each level.
     */
    private List<CommentReply> replys;

    private String userType;

    private GroupUser commentGroupUser;


    public void setCommentUuid(String commentUuid) {
        this.commentUuid = commentUuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIncludeFold(String includeFold) {
        this.includeFold = includeFold;
    }

    /**
     * Compares against the constant first, so a null flag gives false instead of throwing. Only
     * the exact string "1" gives true, so "true" or " 1" give false.
     */
    public boolean isIncludeFold() {
        return "1".equals(includeFold);
    }

    public void setFavorFlag(String favorFlag) {
        this.favorFlag = favorFlag;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    public String getCommentUuid() {
        return commentUuid;
    }

    public String getContent() {
        return content;
    }

    public GroupUser getFromGroupUser() {
        return fromGroupUser;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getParentUuid() {
        return parentUuid;
    }

    public String getRefId() {
        return refId;
    }

    public String getReplyUuid() {
        return replyUuid;
    }

    public List<CommentReply> getReplys() {
        return replys;
    }

    public GroupUser getCommentGroupUser() {
        return commentGroupUser;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setReplyUuid(String replyUuid) {
        this.replyUuid = replyUuid;
    }

    private String authorId;

    private String authorName;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }
}
