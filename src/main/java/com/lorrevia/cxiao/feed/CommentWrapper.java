/*
 * Adapts a comment from one of two sources, a CommentReply entity or a ReplyMessage DTO, to the
 * AComment getters. Each constructor fills exactly one source field, and each getter checks the
 * entity first and then the DTO, returning null when the needed source or nested object is
 * missing. Sender and reply-to user details come as GroupUser objects on the entity but as
 * serialized strings on the DTO, which are parsed again on every call. Sub-comments come from
 * neither source and are attached separately through setSubComments.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.content.ReplyMessage;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class CommentWrapper extends AComment {

    /**
     * Not derived from either source; getSubCommentList returns null until setSubComments is
     * called.
     */
    private List<AComment> subComments;
    /**
     * Only one of commentRecord and commentDto is set by a given constructor. If null is passed
     * in, both stay null and every getter except getSubCommentList returns null.
     */
    private CommentReply commentRecord;
    private ReplyMessage commentDto;

    public CommentWrapper(CommentReply commentRecord) {
        this.commentRecord = commentRecord;
    }

    public CommentWrapper(ReplyMessage commentDto) {
        this.commentDto = commentDto;
    }

    @Override
    public String getCommentId() {
        if (commentRecord != null) {
            return commentRecord.getCommentUuid();
        }
        if (commentDto != null) {
            return commentDto.getCommentId();
        }
        return null;
    }

    @Override
    public String getContent() {
        if (commentRecord != null) {
            return commentRecord.getContent();
        }
        if (commentDto != null) {
            return commentDto.getContent();
        }
        return null;
    }

    @Override
    public String getDisplayTime() {
        if (commentRecord != null) {
            // For an entity, the display time is its gmtCreate string returned as is.
            return commentRecord.getGmtCreate();
        }
        if (commentDto != null) {
            return commentDto.getDisplayTime();
        }
        return null;
    }

    @Override
    public String getFeedId() {
        if (commentRecord != null) {
            // The entity stores the feed id under msgUuid.
            return commentRecord.getMsgUuid();
        }
        if (commentDto != null) {
            return commentDto.getFeedId();
        }
        return null;
    }

    @Override
    public String getParentId() {
        if (commentRecord != null) {
            return commentRecord.getParentUuid();
        }
        if (commentDto != null) {
            return commentDto.getParentId();
        }
        return null;
    }

    @Override
    public String getReplyToCommentId() {
        if (commentRecord != null) {
            return commentRecord.getReplyUuid();
        }
        if (commentDto != null) {
            return commentDto.getReplyToCommentId();
        }
        return null;
    }

    @Override
    public AGroupMember getReplyToUserInfo() {
        if (commentRecord != null) {
            // The reply-to user is read from the entity's comment group user. If that user is
            // null, this returns null without looking at the DTO, because the DTO branch is an
            // else-if.
            GroupUser user = commentRecord.getCommentGroupUser();
            if (user != null) {
                // The id comes from getReplyToUserId, which for an entity reads
                // getCommentGroupUser again. The call changes the GroupUser the entity returned,
                // not a new object made here.
                user.setUserId(getReplyToUserId());
                return new GroupMemberWrapper(user);
            }
        } else if (commentDto != null) {
            // A null or blank string skips parsing and ends in null. A non-blank string is parsed
            // on every call, so each call returns a new wrapper around a new GroupUser.
            String userInfoString = commentDto.getReplyToUserInfo();
            if (!StringUtils.isBlank(userInfoString)) {
                GroupUser user = GroupUser.parse(userInfoString);
                if (user != null) {
                    // The DTO's own replyToUserId replaces whatever id the parsed user string
                    // held.
                    user.setUserId(getReplyToUserId());
                    return new GroupMemberWrapper(user);
                }
            }
        }
        return null;
    }

    @Override
    public String getReplyToUserId() {
        if (commentRecord != null) {
            // Name and type below follow the same rule as this id: with an entity set, they come
            // only from its comment group user. A missing group user gives null even when a DTO
            // value might exist.
            UserInfo2 userInfo = commentRecord.getCommentGroupUser();
            if (userInfo != null) {
                return userInfo.getUserId();
            }
        } else if (commentDto != null) {
            return commentDto.getReplyToUserId();
        }
        return null;
    }

    @Override
    public String getReplyToUserName() {
        if (commentRecord != null) {
            UserInfo2 userInfo = commentRecord.getCommentGroupUser();
            if (userInfo != null) {
                return userInfo.getName();
            }
        } else if (commentDto != null) {
            return commentDto.getReplyToUserName();
        }
        return null;
    }

    @Override
    public String getReplyToUserType() {
        if (commentRecord != null) {
            UserInfo2 userInfo = commentRecord.getCommentGroupUser();
            if (userInfo != null) {
                return userInfo.getUserType();
            }
        } else if (commentDto != null) {
            return commentDto.getReplyToUserType();
        }
        return null;
    }

    @Override
    public List<AComment> getSubCommentList() {
        return subComments;
    }

    @Override
    public AGroupMember getUserInfo() {
        if (commentRecord != null) {
            // For an entity, the sender comes from the from-group user, but the id written onto it
            // comes from getUserId, which reads the entity's separate fromUserId. So the wrapped
            // member always carries the comment's sender id.
            GroupUser user = commentRecord.getFromGroupUser();
            if (user != null) {
                user.setUserId(getUserId());
                return new GroupMemberWrapper(user);
            }
        } else if (commentDto != null) {
            // Same flow as the reply-to user: a blank string gives null, otherwise the string is
            // parsed on each call and the DTO's userId is stamped onto the result.
            String userInfo = commentDto.getUserInfo();
            if (!StringUtils.isBlank(userInfo)) {
                GroupUser user = GroupUser.parse(userInfo);
                if (user != null) {
                    user.setUserId(getUserId());
                    return new GroupMemberWrapper(user);
                }
            }
        }
        return null;
    }

    @Override
    public String getUserAvatar() {
        if (commentRecord != null) {
            UserInfo2 userInfo = commentRecord.getFromGroupUser();
            if (userInfo != null) {
                return userInfo.getAvatar();
            }
        } else if (commentDto != null) {
            return commentDto.getUserAvatar();
        }
        return null;
    }

    @Override
    public String getUserId() {
        if (commentRecord != null) {
            // Unlike name, avatar and type, the sender id is read straight from the entity, so it
            // is available even when the from-group user is null.
            return commentRecord.getFromUserId();
        }
        if (commentDto != null) {
            return commentDto.getUserId();
        }
        return null;
    }

    @Override
    public String getUserName() {
        if (commentRecord != null) {
            UserInfo2 userInfo = commentRecord.getFromGroupUser();
            if (userInfo != null) {
                return userInfo.getName();
            }
        } else if (commentDto != null) {
            return commentDto.getUserName();
        }

        return null;
    }

    @Override
    public String getUserType() {
        if (commentRecord != null) {
            UserInfo2 userInfo = commentRecord.getFromGroupUser();
            if (userInfo != null) {
                return userInfo.getUserType();
            }
        } else if (commentDto != null) {
            return commentDto.getUserType();
        }
        return null;
    }

    /**
     * Stores the caller's list reference as is; nothing here checks that the entries belong to
     * this comment.
     */
    public void setSubComments(List<AComment> subComments) {
        this.subComments = subComments;
    }

}
