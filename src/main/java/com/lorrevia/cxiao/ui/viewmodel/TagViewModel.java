/*
 * Handles tag removal, lookup and saving through the tag repository, plus a member list. Each
 * single action builds a new attached resource. The list resource is cached in a field and built
 * only once.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.model.entity.SubGroupRequest;

import java.util.List;

public class TagViewModel extends BaseViewModel {

    /**
     * Set by the first loadTags call and then returned as it is.
     */
    private ResourceViewModel<List<GroupDetailWrapper>> tagList;

    /**
     * Calls checkGroupModel with the id and reports the outcome as a Boolean.
     */
    public ResourceViewModel<Boolean> removeTag(String id) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getTagRepository().checkGroupModel(id);
        dao.attach(this);
        return dao;
    }

    public ResourceViewModel<GroupDetailWrapper> getTag(String id) {
        ResourceViewModel<GroupDetailWrapper> dao = ServiceLocator.getTagRepository().groupInfoByNo(id);
        dao.attach(this);
        return dao;
    }

    public ResourceViewModel<Boolean> saveTag(SubGroupRequest audience) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getTagRepository().subGroupModel(audience);
        dao.attach(this);
        return dao;
    }

    /**
     * schoolNo and userId matter only on the first call. Later calls return the cached list
     * whatever they pass.
     */
    public ResourceViewModel<List<GroupDetailWrapper>> loadTags(String schoolNo, String userId) {
        if (tagList == null) {
            ResourceViewModel<List<GroupDetailWrapper>> dao = ServiceLocator
                    .getTagRepository().groupMemberListModel(schoolNo, userId);
            dao.attach(this);
            tagList = dao;
        }
        return tagList;
    }
}
