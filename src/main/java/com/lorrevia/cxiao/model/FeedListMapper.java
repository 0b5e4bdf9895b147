/*
 * Maps a message API response to feed items, wrapping each Notice in a FeedAdapter and keeping the
 * response order.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.FeedAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.Notice;

import java.util.ArrayList;
import java.util.List;

class FeedListMapper implements io.reactivex.functions.Function<ApiResponse<MessageResponse>, List<AFeed>> {

    final FeedListRepository.FeedPageLoader parent;

    FeedListMapper(FeedListRepository.FeedPageLoader parent) {
        this.parent = parent;
    }

    @Override
    public List<AFeed> apply(ApiResponse<MessageResponse> apiResponse) throws Exception {
        // A missing body, a null message list or an empty one all give a fresh empty list rather
        // than null, so downstream steps always get a list.
        if (apiResponse.getBody() == null
                || apiResponse.getBody().getMessages() == null
                || apiResponse.getBody().getMessages().isEmpty())
            return new ArrayList<>();
        List<AFeed> rst = new ArrayList<>();
        List<Notice> data = apiResponse.getBody().getMessages();
        for (Notice n : data)
            rst.add(new FeedAdapter(n));
        return rst;
    }
}
