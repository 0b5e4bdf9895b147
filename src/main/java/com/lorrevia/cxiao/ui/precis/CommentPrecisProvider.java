/*
 * Supplies the text pieces of a comment line from an AComment: its content, its author name and,
 * when it is a reply, the name of the user replied to. The view type is always null.
 */
package com.lorrevia.cxiao.ui.precis;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.ui.view.feed.CommentPrecisLayout;
import com.lorrevia.cxiao.util.StringUtils;

public class CommentPrecisProvider implements CommentPrecisLayout.TextProvider<AComment> {

    @Override
    public String getViewType(AComment o) {
        return null;
    }

    @Override
    public String getContent(AComment o) {
        return o.getContent();
    }

    @Override
    public String getName(AComment o) {
        return o.getUserName();
    }

    /**
     * Returns a name only for a reply to someone else. For example, if user A replies to user B,
     * the result is B's name; if A replies to A, or the comment is not a reply, the result is
     * null.
     */
    @Override
    public String getToName(AComment o) {
        String replyToCommentId = o.getReplyToCommentId();
        if (StringUtils.isBlank(replyToCommentId)) {
            return null;
        }

        String userId = o.getUserId();
        o.getUserType();
        String replyToUserId = o.getReplyToUserId();
        o.getReplyToUserType();

        // a reply to one's own comment shows no target name
        if (StringUtils.equalsNullSafe(userId, replyToUserId)) {
            return null;
        }

        return o.getReplyToUserName();
    }
}
