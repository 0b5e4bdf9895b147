/*
 * Turns the screen's group, status, post and tag actions into post-model resources. Every method
 * fetches from ServiceLocator's post model, attaches the result and returns it, with no state kept
 * between calls. Several method names do not match the post-model call they make, so check the
 * call itself rather than the name.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.FeedAudience;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.model.PostModel;
import com.lorrevia.cxiao.ui.fragment.VoteFragment;

import java.util.List;
import java.util.Map;

public class GroupSelectViewModel extends BaseViewModel {

    public ResourceViewModel<List<AGroup>> loadGroupsByIds(String userNo,
                                                           List<String> shopNos) {
        ResourceViewModel<List<AGroup>> dao = ServiceLocator.getPostModel()
                .loadGroups(userNo, shopNos);
        dao.attach(this);
        return dao;
    }

    /**
     * Despite its name, this returns the post model's loadFeeds result for the user and shop list.
     */
    public ResourceViewModel<AttendanceSet> loadGroupStatus(String userNo,
                                                            List<String> shopNos) {
        ResourceViewModel<AttendanceSet> dao = ServiceLocator.getPostModel()
                .loadFeeds(userNo, shopNos);
        dao.attach(this);
        return dao;
    }

    /**
     * Sends the publish info to submitPost and reports the outcome as a Boolean resource.
     */
    public ResourceViewModel<Boolean> updateGroup(FeedPublishInfo userId) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getPostModel().submitPost(userId);
        dao.attach(this);
        return dao;
    }

    /**
     * Also takes a FeedPublishInfo, but it goes to createPostTask, which yields a PostResult
     * rather than a Boolean.
     */
    public ResourceViewModel<PostModel.PostResult> getGroupInfo(FeedPublishInfo task) {
        ResourceViewModel<PostModel.PostResult> dao = ServiceLocator.getPostModel()
                .createPostTask(task);
        dao.attach(this);
        return dao;
    }

    /**
     * Calls loadPostDetail with the single user number.
     */
    public ResourceViewModel<FeedAudience> loadGroup(String userNo) {
        ResourceViewModel<FeedAudience> dao = ServiceLocator.getPostModel().loadPostDetail(userNo);
        dao.attach(this);
        return dao;
    }


    /**
     * Forwards the text together with the option-group map to saveTags, and the String resource
     * comes back from that call.
     */
    public ResourceViewModel<String> searchGroups(String value, Map<String, VoteFragment.OptionGroup> optionGroups) {
        ResourceViewModel<String> dao = ServiceLocator.getPostModel()
                .saveTags(value, optionGroups);
        dao.attach(this);
        return dao;
    }
}
