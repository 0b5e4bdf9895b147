/*
 * Gathers the screen's write actions, each reported as a Boolean resource. They span the feed,
 * setting and flag repositories. Every method creates, attaches and returns a new resource, with
 * nothing cached. Several methods pass their two string arguments in a different order from their
 * parameter lists.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.feed.CommentBean;

import java.util.List;

public class SettingViewModel extends BaseViewModel {

    public ResourceViewModel<Boolean> queryStatus(String value) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getFeedRepository().newMarkTask(value);
        dao.attach(this);
        return dao;
    }

    /**
     * addMember receives shopNo first and value second, which is the reverse of this method's
     * parameters.
     */
    public ResourceViewModel<Boolean> setFlagOn(String value, String shopNo) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getSettingRepository().addMember(shopNo, value);
        dao.attach(this);
        return dao;
    }

    /**
     * Mirrors setFlagOn and uses the same swapped order, but calls removeMember.
     */
    public ResourceViewModel<Boolean> setFlagOff(String value, String shopNo) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getSettingRepository().removeMember(shopNo, value);
        dao.attach(this);
        return dao;
    }

    /**
     * setRemindTime receives type before value.
     */
    public ResourceViewModel<Boolean> toggleFlag(String value, String type) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getFlagRepository().setRemindTime(type, value);
        dao.attach(this);
        return dao;
    }

    /**
     * Passes value and state to newDeleteTask in their own order.
     */
    public ResourceViewModel<Boolean> updateState(String value, boolean state) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getFeedRepository().newDeleteTask(value, state);
        dao.attach(this);
        return dao;
    }

    /**
     * The CommentBean is handed to newCommentReplyLoader.
     */
    public ResourceViewModel<Boolean> saveSetting(CommentBean value) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getFeedRepository().newCommentReplyLoader(value);
        dao.attach(this);
        return dao;
    }

    /**
     * newFeedLikeLoader receives value and type in the same order as this method's parameters.
     */
    public ResourceViewModel<Boolean> saveValue(String value, String type) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getFeedRepository().newFeedLikeLoader(value, type);
        dao.attach(this);
        return dao;
    }

    /**
     * The flag, switch, type and time ranges go together to newPublishTask.
     */
    public ResourceViewModel<Boolean> saveSchedule(String flag,
                                                   boolean flagOn, String type, List<AMTime> ranges) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getFeedRepository()
                .newPublishTask(flag, flagOn, type, ranges);
        dao.attach(this);
        return dao;
    }

}
