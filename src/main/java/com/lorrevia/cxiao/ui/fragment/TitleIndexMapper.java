/*
 * Rx function that maps a title to the index of the first option in the vote fragment's
 * optionAdapter whose name equals it, or -1 when none matches. Example: names [A, B, A] with title
 * A give 0; title C gives -1.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.FeedPublishInfo;

import java.util.List;

class TitleIndexMapper implements io.reactivex.functions.Function<String, Integer> {
    final VotePublishFragment owner;

    TitleIndexMapper(VotePublishFragment groupVotePublishFragment) {
        owner = groupVotePublishFragment;
    }

    @Override
    public Integer apply(String title) throws Exception {
        List<FeedPublishInfo> data = owner.optionAdapter.getData();
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            FeedPublishInfo info = data.get(i);
            // A null title throws NullPointerException here, while a null option name simply does
            // not match.
            if (title.equals(info.getName())) {
                position = i;
                break;
            }
        }
        return position;
    }
}
