/*
 * Manages visible-range data through the visible-range repository. The range list is created once,
 * kept in a field and reloaded with each new change. Member, range and visibility lookups build a
 * new attached resource on each call.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.feed.GroupRangeInfo;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.VisibleRangeRepository;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;

import java.util.List;

public class VisibleRangeViewModel extends BaseViewModel {

    /**
     * Package-private, null until the first loadVisibleRanges call.
     */
    VisibleRangeRepository.VisibleTagListModelData visibleRange;

    public ResourceViewModel<ListData<ARange>> loadVisibleRanges(VisibleTagChange id) {
        // Built from the first id only. Later ids go to reload but do not rebuild the model data.
        if (visibleRange == null) {
            visibleRange = ServiceLocator.getVisibleRangeRepository().createModelData(id);
            visibleRange.attach(this);
        }
        visibleRange.reload(id);
        return visibleRange;
    }

    /**
     * Loads members for the given grade type and returns a new resource each time.
     */
    public ResourceViewModel<List<AGroupMember>> loadRangeMembers(String gradeType) {
        ResourceViewModel<List<AGroupMember>> dao = ServiceLocator.getVisibleRangeRepository()
                .loadGroupMembers(gradeType);
        dao.attach(this);
        return dao;
    }

    /**
     * Sends the range info to fetchRange and returns its LoadResult resource.
     */
    public ResourceViewModel<VisibleRangeRepository.LoadResult> saveRange(GroupRangeInfo gradeType) {
        ResourceViewModel<VisibleRangeRepository.LoadResult> dao = ServiceLocator.getVisibleRangeRepository()
                .fetchRange(gradeType);
        dao.attach(this);
        return dao;
    }

    /**
     * Takes an order number and a user id, and gives the same LoadResult type as saveRange through
     * fetchRangeFor.
     */
    public ResourceViewModel<VisibleRangeRepository.LoadResult> updateRange(String orderNo, String userId) {
        ResourceViewModel<VisibleRangeRepository.LoadResult> dao = ServiceLocator.getVisibleRangeRepository()
                .fetchRangeFor(orderNo, userId);
        dao.attach(this);
        return dao;
    }

    /**
     * Reports through checkVisible, as a Boolean resource.
     */
    public ResourceViewModel<Boolean> checkRange(String value) {
        ResourceViewModel<Boolean> dao = ServiceLocator.getVisibleRangeRepository()
                .checkVisible(value);
        dao.attach(this);
        return dao;
    }
}
