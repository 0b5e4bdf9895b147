/*
 * Passes location searches, publishing and position-label requests to the location and feed
 * repositories. Each method builds a new resource, attaches it to this view model and returns it.
 * No state is kept between calls.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PoiLocation;
import com.lorrevia.cxiao.feed.PositionLabel;
import com.lorrevia.cxiao.model.FeedRepository;

import java.util.List;

public class FeedViewModel3 extends BaseViewModel{

    /**
     * Latitude, longitude and radius go to the search task unchanged. No range check on the
     * coordinates or the radius happens here.
     */
    public ResourceViewModel<List<PoiLocation>> loadNearbyFeeds(String userId, String suggestedName, double latitude,
                                                                double longitude, int radius) {
        ResourceViewModel<List<PoiLocation>> dao = ServiceLocator.getLocationRepository()
                .createSearchTask(userId, suggestedName, latitude, longitude, radius);
        dao.attach(this);
        return dao;

    }

    /**
     * Hands the publish task to the feed repository and returns the result resource.
     */
    public ResourceViewModel<FeedRepository.PublishResult> loadFeedPage(FeedRepository.PublishTask value) {
        ResourceViewModel<FeedRepository.PublishResult> dao = ServiceLocator.getFeedRepository().publish(value);
        dao.attach(this);
        return dao;
    }

    public ResourceViewModel<PositionLabel> loadFeed(String value) {
        ResourceViewModel<PositionLabel> dao = ServiceLocator.getLocationRepository().createPositionLabelTask(value);
        dao.attach(this);
        return dao;
    }
}
