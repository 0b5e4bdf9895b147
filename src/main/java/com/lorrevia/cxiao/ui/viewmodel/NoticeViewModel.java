/*
 * Serves notice screens from the record repository. A single feed-list loader is created lazily
 * and shared by fetchFeeds, which reloads it, and fetchMoreFeeds, which loads the next page, so
 * both return the same object; the other methods are one-shot queries whose results are attached
 * to this view model and returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.FeedRepository3;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.entity.GroupDateRequest;
import com.lorrevia.cxiao.model.entity.RemarkList;

public class NoticeViewModel extends BaseViewModel {
    /**
     * Null until the first fetch; after that every fetch reuses it, so later requests reach the
     * same loader and its observers.
     */
    private FeedRepository3.FeedListModelData feedSubscription;

    public ResourceViewModel<ListData<AFeed>> fetchFeeds(GroupDateRequest request) {
        if (feedSubscription == null) {
            feedSubscription = ServiceLocator.recordRepository().createFeedListModel();
            feedSubscription.attach(this);
        }

        feedSubscription.reload(request);
        return feedSubscription;
    }

    /**
     * Unlike the get methods of GroupSettingsViewModel, this creates the loader itself when none
     * exists, so it may be called first.
     */
    public ResourceViewModel<ListData<AFeed>> fetchMoreFeeds(GroupDateRequest request) {
        if (feedSubscription == null) {
            feedSubscription = ServiceLocator.recordRepository().createFeedListModel();
            feedSubscription.attach(this);
        }

        feedSubscription.loadNextPage(request);
        return feedSubscription;
    }

    /**
     * Passes the PublishTask to fetchFeedsByKey and returns that lookup.
     */
    public ResourceViewModel<ApiResponse<RemarkList>> queryNotices(FeedRepository.PublishTask task) {
        ResourceViewModel<ApiResponse<RemarkList>> v = ServiceLocator.recordRepository().fetchFeedsByKey(task);
        v.attach(this);
        return v;
    }

    /**
     * Sends the request to recordRepository().fetchFeeds and returns the result attached to this
     * view model.
     */
    public ResourceViewModel<ApiResponse<RemarkList>> queryNoticeList(DeleteRecordRequest request) {
        ResourceViewModel<ApiResponse<RemarkList>> v = ServiceLocator.recordRepository().fetchFeeds(request);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<PagedResult> queryNoticeDetail(String recordUniqueId) {
        ResourceViewModel<PagedResult> v = ServiceLocator.recordRepository().fetchDetail(recordUniqueId);
        v.attach(this);
        return v;
    }
}
