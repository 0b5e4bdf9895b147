/*
 * Maps a FeedPublishInfo to the index of the first option in VotePublishFragment's option adapter
 * that has the same name, or to -1 when none matches. Example: for names [a, b, b] and input b,
 * the result is 1.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.FeedPublishInfo;

import java.util.List;

class PositionFinder implements io.reactivex.functions.Function<FeedPublishInfo, Integer> {
    final VotePublishFragment fragment;
    PositionFinder(VotePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Integer apply(FeedPublishInfo feedPublishInfo) throws Exception {
        final List dataList = fragment.optionAdapter.getData();

        for (int i = 0; i < dataList.size(); i ++) {
            if (((FeedPublishInfo) dataList.get(i)).getName().equals(feedPublishInfo.getName())) {
                return Integer.valueOf(i);
            }
        }

        return Integer.valueOf(-1);
    }
}
