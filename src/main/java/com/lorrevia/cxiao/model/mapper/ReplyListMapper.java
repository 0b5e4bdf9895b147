/*
 * Converts a reply tree into comment wrappers recursively, with each reply's nested replies
 * becoming its sub-comments. Null and folded replies are skipped, and any level where nothing is
 * kept yields null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.feed.CommentWrapper;
import com.lorrevia.cxiao.model.entity.CommentReply;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class ReplyListMapper implements Function<List<CommentReply>, List<AComment>> {
    @Override
    public List<AComment> apply(List<CommentReply> replies) throws Exception {
        ArrayList<AComment> result = null;
        if (replies != null && !replies.isEmpty()) {
            for (CommentReply reply : replies) {
                // Skipping a folded reply also drops its whole nested subtree.
                if (reply == null || reply.isIncludeFold()) {
                    continue;
                }

                if (result == null) {
                    result = new ArrayList<>();
                }

                final CommentWrapper wrapper = new CommentWrapper(reply);
                result.add(wrapper);
                // Each recursive call handles one level of nesting; a reply without nested replies
                // gets null sub-comments.
                wrapper.setSubComments(apply(reply.getReplys()));
            }
        }
        return result;
    }
}
