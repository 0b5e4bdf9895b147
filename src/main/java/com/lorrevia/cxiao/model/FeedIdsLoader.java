package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.api.entity.FeedListRequest;
import com.lorrevia.cxiao.model.api.entity.VisibleFeed;

import java.util.ArrayList;

/**
 * Key collector whose keys are the feed names taken from a VisibleFeed response.
 */
class FeedIdsLoader extends PagedListViewModel<AFeed, FeedListRequest>.KeyCollector<ApiResponse<VisibleFeed>> {

    final FeedListRepository.FeedListLoader owner;

    /**
     * The qualified super call binds this inner KeyCollector to the given loader.
     */
    FeedIdsLoader(FeedListRepository.FeedListLoader vmData2) {
        vmData2.super();
        owner = vmData2;
    }

    @Override
    protected ArrayList<String> collectKeys(ApiResponse<VisibleFeed> aResp) {
        return owner.owner.extractFeedNames(aResp);
    }

}
