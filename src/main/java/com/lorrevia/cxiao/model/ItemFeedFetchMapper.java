/*
 * Sends one Notice to the patrol api's createMessage call on behalf of SubmitFeedMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageInfo;
import com.lorrevia.cxiao.model.entity.Notice;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

class ItemFeedFetchMapper implements Function<Notice, Observable<ApiResponse<MessageInfo>>> {
    final SubmitFeedMapper parent;

    ItemFeedFetchMapper(SubmitFeedMapper _parent) {
        parent = _parent;
    }

    @Override
    public Observable<ApiResponse<MessageInfo>> apply(Notice notice) throws Exception {
        // subscribeOn moves the request onto the io scheduler reached through the parent's loader,
        // whatever thread apply is called on.
        return ApiClient.patrolApi()
                .createMessage(notice)
                .subscribeOn(parent.loader.schedulers.io());
    }
}
