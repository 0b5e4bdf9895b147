/*
 * Places the captured option in VotePublishFragment's option adapter. A non-negative emitted index
 * replaces the row at that index, a negative one appends the option, and the adapter then
 * refreshes. Example: 2 replaces row 2, and -1 appends.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.FeedPublishInfo;

class VoteOptionConsumer implements io.reactivex.functions.Consumer<Integer> { final VotePublishFragment outer; final FeedPublishInfo option; VoteOptionConsumer(VotePublishFragment fragment, FeedPublishInfo info) { super();
        outer = fragment;
        option = info; }

    @Override
    public void accept(Integer res) throws Exception {
        int index = res.intValue();
        if (index >= 0) {
            outer.optionAdapter.setData(index, option);
        } else {
            outer.optionAdapter.addData(option);
        }
        outer.optionAdapter.notifyDataSetChanged();
    }
}
