/*
 * RxJava function that turns a FeedAudience into the list VoteFragment shows, by delegating to its
 * buildItems. The raw List is passed through unchanged.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.FeedAudience;

import java.util.List;

import io.reactivex.functions.Function;

class MemberListMapper implements Function<FeedAudience, List> {
    final VoteFragment owner;

    MemberListMapper(VoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public List apply(FeedAudience feedAudience) throws Exception {
        return owner.buildItems(feedAudience);
    }
}
