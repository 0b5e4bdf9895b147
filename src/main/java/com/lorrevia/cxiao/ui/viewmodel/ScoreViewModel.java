/*
 * Fetches score categories through a GroupFilter and passes a publish task to the feed repository.
 * Results are attached to this view model and returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.GroupFilter;

import java.util.List;

public class ScoreViewModel extends BaseViewModel {

    public ResourceViewModel<List> queryScores(String schoolId, String groupId, String subjectId) {
        GroupFilter filter = new GroupFilter();
        filter.setSchoolId(schoolId);
        filter.setGroupNo(groupId);
        // subjectId is stored as the filter's app type; no separate subject field is set.
        filter.setAppType(subjectId);
        ResourceViewModel<List> v = ServiceLocator.scoreRepository().fetchCategories(filter);
        v.attach(this);
        return v;
    }

    public ResourceViewModel<FeedRepository.PublishResult> queryScoreDetail(FeedRepository.PublishTask task) {
        ResourceViewModel<FeedRepository.PublishResult> v = ServiceLocator.feedRepository().publish(task);
        v.attach(this);
        return v;
    }
}
