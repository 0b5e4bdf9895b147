/*
 * Gives the screen five independent resources, each fetched from a repository through
 * ServiceLocator, attached to this view model and returned. No state is kept between calls, so
 * every call yields a fresh resource object even for the same arguments. Repeated calls with
 * identical input therefore attach several resources.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.SourceAdapter;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;

import java.util.List;

public class ContentViewModel extends BaseViewModel {

    public ResourceViewModel<AttendanceSet> fetchStatus(String userId,
                                                        String userInfo, String ids) {
        // The repository takes the ids before userInfo, so the arguments are passed in a different
        // order from this method's parameters.
        ResourceViewModel<AttendanceSet> dao = ServiceLocator.getTagRepository()
                .groupModelByFields(userId, ids,
                        userInfo);
        dao.attach(this);
        return dao;
    }

    public ResourceViewModel<List<SourceAdapter>> loadSubjects(String value) {
        ResourceViewModel<List<SourceAdapter>> dao = ServiceLocator.getNewsRepository().getDemeanors(value);
        dao.attach(this);
        return dao;
    }

    /**
     * Declared with a raw List, so the element type of the returned data is not checked by the
     * compiler.
     */
    public ResourceViewModel<List> loadItems(String value) {
        ResourceViewModel<List> dao = ServiceLocator.getSubjectRepository().loadScreens(value);
        dao.attach(this);
        return dao;
    }

    public ResourceViewModel<List<AFeed>> addDisposable(MessageUserRequest request) {
        ResourceViewModel<List<AFeed>> dao = ServiceLocator.getNewsRepository().getFeeds(request);
        dao.attach(this);
        return dao;
    }

    public ResourceViewModel<List<AGroup>> loadGroups(String userId,
                                                      String myGroups) {
        // The order is swapped here as well: the repository receives myGroups first and userId
        // second.
        ResourceViewModel<List<AGroup>> dao = ServiceLocator.getNewsRepository()
                .getGroups(myGroups, userId);
        dao.attach(this);
        return dao;
    }

}
