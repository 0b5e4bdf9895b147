/*
 * Wraps two feed repository calls. One publishes a task, the same call GroupViewModel.loadFeedList
 * makes. The other submits a named list of time slots. Each call yields a new resource that is
 * attached before it is returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.model.FeedRepository;

import java.util.List;

public class FeedSearchViewModel extends BaseViewModel {

    public ResourceViewModel<FeedRepository.PublishResult> loadFeedSearch(FeedRepository.PublishTask task) {
        ResourceViewModel<FeedRepository.PublishResult> repository = ServiceLocator.feedRepository().publish(task);
        repository.attach(this);
        return repository;
    }

    public ResourceViewModel<Boolean> checkFeedTimes(String name, List<AMTime> times){
        ResourceViewModel<Boolean> blank = ServiceLocator.feedRepository().newTimeSlotSubmitLoader(name,times);
        blank.attach(this);
        return blank;

    }
}
