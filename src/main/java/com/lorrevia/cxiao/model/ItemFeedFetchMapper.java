package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageInfo;
import com.lorrevia.cxiao.model.entity.Notice;

import g.b.d.g_2;
import g.b.k_2;

/**
 * Publishes one notice through the feed API of the parent SubmitFeedMapper's repository.
 */
class ItemFeedFetchMapper implements g_2<Notice, k_2<ApiResponse<MessageInfo>>> {
    final SubmitFeedMapper parent;

    ItemFeedFetchMapper(SubmitFeedMapper _parent) {
        parent = _parent;
    }

    @Override
    public k_2<ApiResponse<MessageInfo>> apply(Notice notice) throws Exception {
        return parent.repository.settings.feedApi()
                .publish(notice)
                .b(parent.repository.schedulers.io());
    }
}
