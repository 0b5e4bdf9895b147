/*
 * Fronts the feed model for one-shot requests and for one reusable paged chat loader. The one-shot
 * requests cover local and remote publish loads, read status, detail, title, item list and
 * submits. Each one-shot method builds a fresh resource per call and attaches it before returning
 * it. openChat creates the chat loader lazily and reloads it, and updateChat then pages that same
 * instance.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.model.FeedModel;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.SchoolSettingRequest;

import java.util.List;

public class FeedViewModel extends BaseViewModel {
    /**
     * Null until the first openChat; every later openChat and updateChat reuses this instance.
     */
    private FeedModel.FeedListLoader chatRequest;

    /**
     * Uses createLoad, while refreshFeeds passes the same kind of task to createRemoteLoad.
     */
    public ResourceViewModel<FeedRepository.PublishResult> loadFeeds(FeedRepository.PublishTask task) {
        ResourceViewModel<FeedRepository.PublishResult> repository = ServiceLocator.feedModel().createLoad(task);
        repository.attach(this);
        return repository;
    }

    public ResourceViewModel<FeedRepository.PublishResult> refreshFeeds(FeedRepository.PublishTask task) {
        ResourceViewModel<FeedRepository.PublishResult> repository = ServiceLocator.feedModel().createRemoteLoad(task);
        repository.attach(this);
        return repository;
    }

    public ResourceViewModel<Boolean> checkFeedFlag(String token) {
        ResourceViewModel<Boolean> flag = ServiceLocator.feedModel().createReadStatus(token);
        flag.attach(this);
        return flag;

    }

    public ResourceViewModel<AFeed> loadFeedById(String pubish) {
        ResourceViewModel<AFeed> detail = ServiceLocator.feedModel().createFeedDetail(pubish);
        detail.attach(this);
        return detail;
    }

    public ResourceViewModel<String> loadFeedContent(String title) {
        ResourceViewModel<String> content = ServiceLocator.feedModel().createTitle(title);
        content.attach(this);
        return content;
    }

    public ResourceViewModel<List<Object>> loadFeedItems(String itemId) {
        ResourceViewModel<List<Object>> feeds = ServiceLocator.feedModel().createFeedList(itemId);
        feeds.attach(this);
        return feeds;
    }

    public FeedModel.FeedListLoader openChat(MessageUserRequest chat) {
        if (chatRequest == null) {
            chatRequest = ServiceLocator.feedModel().createLoader();
            chatRequest.attach(this);
        }
        // Reload runs on every open, not only when the loader has just been created.
        chatRequest.reload(chat);
        return chatRequest;
    }

    public FeedModel.FeedListLoader updateChat(MessageUserRequest chat) {
        // Requires a prior openChat, because chatRequest is only assigned there; calling this
        // first dereferences null.
        chatRequest.loadNextPage(chat);
        return chatRequest;
    }

    public ResourceViewModel<Boolean> submitAction(SchoolSettingRequest request) {
        ResourceViewModel<Boolean> submit = ServiceLocator.feedModel().createSubmit(request);
        submit.attach(this);
        return submit;
    }

    public ResourceViewModel<Boolean> saveFeedSchedule(String courseId, boolean b, String title, List<AMTime> sessions) {
        // All four arguments are passed to createTimedSubmit unchanged and in the same order.
        ResourceViewModel<Boolean> schedule = ServiceLocator.feedModel().createTimedSubmit(courseId,b,title, sessions);
        schedule.attach(this);
        return schedule;

    }
}
