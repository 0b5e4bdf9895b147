/*
 * Supplies PagedListViewModel's AppendKeysConsumer with the favorite ids pulled from an
 * ApiResponse<Notice> by collectFavorIds. It mirrors FeedFavorIdsLoader, which extends
 * ReplaceKeysConsumer instead.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MsgInfo;
import com.lorrevia.cxiao.model.entity.Notice;

import java.util.ArrayList;

class FeedIdsBatchLoader extends PagedListViewModel<AFavor, MsgInfo>.AppendKeysConsumer<ApiResponse<Notice>> {
    final FeedRepository.FeedFavorListData feedRepository;

    FeedIdsBatchLoader(FeedRepository.FeedFavorListData feedRepository) {
        // AppendKeysConsumer is an inner class, so the enclosing FeedFavorListData must be named
        // to construct it.
        feedRepository.super();
        this.feedRepository = feedRepository;
    }

    @Override
    protected ArrayList<String> extractKeys(ApiResponse<Notice> response) {
        return feedRepository.repository.collectFavorIds(response);
    }
}
