/*
 * Holds three lazily created feed loaders from the group feed repository, plus one-shot lookups
 * for feeds and a group flag. Each subscribe method creates its loader on the first call, attaches
 * it once and reloads it with a fresh empty request; the matching get method loads the next page
 * of that same loader. Calling a get method before its subscribe method throws
 * IllegalStateException, so callers must subscribe first.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.FeedRepository2;
import com.lorrevia.cxiao.model.entity.GroupHistoryQuery;
import com.lorrevia.cxiao.model.entity.MessageQueryRequest;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;

import java.util.List;

public class GroupSettingsViewModel extends BaseViewModel {
    /**
     * Each loader is created once per view model; arguments passed to later subscribe calls are
     * not used to rebuild it.
     */
    private FeedRepository2.GroupItemLoader subscription;
    private FeedRepository2.FeedItemLoader groupSubscription;
    private FeedRepository2.FeedPageLoader statusSubscription;

    /**
     * feedGroup and profileName matter only on the first call; later calls reuse the loader and
     * just reload it.
     */
    public FeedRepository2.GroupItemLoader subscribeFeeds(String feedGroup, String profileName) {
        if (subscription == null) {
            subscription = ServiceLocator.groupFeedRepository().newItemLoader(feedGroup, profileName);
            subscription.attach(this);
        }

        subscription.reload(new MessageUserRequest());
        return subscription;
    }

    public ResourceViewModel<List<AFeed>> queryFeeds(String flow) {
        ResourceViewModel<List<AFeed>> v = ServiceLocator.groupFeedRepository().loadFeeds(flow);
        v.attach(this);
        return v;
    }

    /**
     * As with subscribeFeeds, the four arguments shape the loader only on the first call.
     */
    public FeedRepository2.FeedPageLoader subscribeStatus(String feedGroup, String notificationDate,
                                                     String appType, String msgType) {
        if (statusSubscription == null) {
            statusSubscription = ServiceLocator.groupFeedRepository().newPageLoader(feedGroup, notificationDate,
                    appType, msgType);
            statusSubscription.attach(this);
        }

        statusSubscription.reload(new MessageQueryRequest());
        return statusSubscription;
    }

    public FeedRepository2.FeedItemLoader subscribeGroup(AGroup group, boolean disabled) {
        // group is dereferenced only on the first call. disabled picks "adjust", otherwise
        // "replace", and is ignored afterwards.
        if (groupSubscription == null) {
            String groupId = group.getGroupNo();
            String act = disabled ? "adjust" : "replace";
            groupSubscription = ServiceLocator.groupFeedRepository().newFeedLoader(groupId, act);
            groupSubscription.attach(this);
        }

        groupSubscription.reload(new GroupHistoryQuery());
        return groupSubscription;
    }

    /**
     * Calls fetchFlag with the group id; nothing here clears groupSubscription.
     */
    public ResourceViewModel<Boolean> unsubscribeGroup(String groupId) {
        ResourceViewModel<Boolean> v = ServiceLocator.groupFeedRepository().fetchFlag(groupId);
        v.attach(this);
        return v;
    }

    /**
     * Pages further through the loader made by subscribeStatus; the returned object is the one
     * subscribeStatus handed out, so its observers see the new page.
     */
    public FeedRepository2.FeedPageLoader getStatusSubscription() {
        if (statusSubscription == null) {
            throw new IllegalStateException();
        }

        statusSubscription.loadNextPage(new MessageQueryRequest());
        return statusSubscription;
    }

    public FeedRepository2.FeedItemLoader getGroupSubscription() {
        if (groupSubscription == null) {
            throw new IllegalStateException();
        }

        groupSubscription.loadNextPage(new GroupHistoryQuery());
        return groupSubscription;
    }

    public FeedRepository2.GroupItemLoader getSubscription() {
        if (subscription == null) {
            throw new IllegalStateException();
        }

        subscription.loadNextPage(new MessageUserRequest());
        return subscription;
    }
}
