/*
 * Loads the class list for a road team id from the road team repository; each call yields a new
 * resource attached to this view model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;

import java.util.List;

public class RoadTeamClassViewModel extends BaseViewModel {

    public ResourceViewModel<List<ARoadTeamClass>> loadRoadTeamClasses(String roadTeamId) {
        ResourceViewModel<List<ARoadTeamClass>> ret = ServiceLocator.roadTeamRepository().loadRoadTeamClasses(roadTeamId);
        ret.attach(this);
        return ret;
    }
}
