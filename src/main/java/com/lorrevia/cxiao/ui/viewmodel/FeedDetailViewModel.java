/*
 * Holds a single feed resource that either method may create. The first call decides which
 * repository factory builds it. Every later call to either method returns that cached object and
 * ignores its argument.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;

public class FeedDetailViewModel extends BaseViewModel {
    private ResourceViewModel<AFeed> feed;


    public ResourceViewModel<AFeed> loadFeedById(String msgId) {

        if (feed == null) {
            ResourceViewModel<AFeed> dao = ServiceLocator.getFeedRepository().newFeedDetailData(msgId);
            dao.attach(this);
            feed = dao;
        }
        return feed;
    }



    /**
     * Returns the detail resource from loadFeedById if that ran first, and newSingleFeedData is
     * skipped. The reverse also holds.
     */
    public ResourceViewModel<AFeed> refreshFeed(String value) {

        if (feed == null) {
            ResourceViewModel<AFeed> dao = ServiceLocator.getFeedRepository().newSingleFeedData(value);
            dao.attach(this);
            feed = dao;
        }
        return feed;

    }


}
