/*
 * Supplies PagedListViewModel's ReplaceKeysConsumer with the favorite ids pulled from an
 * ApiResponse<Notice> by the repository's collectFavorIds. It differs from FeedIdsBatchLoader only
 * in extending ReplaceKeysConsumer rather than AppendKeysConsumer.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MsgInfo;
import com.lorrevia.cxiao.model.entity.Notice;

import java.util.ArrayList;

class FeedFavorIdsLoader extends PagedListViewModel<AFavor, MsgInfo>.ReplaceKeysConsumer<ApiResponse<Notice>> {
    final FeedRepository.FeedFavorListData feedRepository;

    FeedFavorIdsLoader(FeedRepository.FeedFavorListData feedRepository) {
        // Qualified superclass constructor call: ReplaceKeysConsumer is an inner class, so it
        // needs the enclosing view model instance, here feedRepository.
        feedRepository.super();
        this.feedRepository = feedRepository;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<Notice> response) {
        return feedRepository.repository.collectFavorIds(response);
    }
}
