/*
 * Passes the road team class list result to a RoadTeamPublishFragment: the progress dialog is
 * closed on success and on error. On success the list goes to showClasses, and on error the base
 * error handling runs.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;

import java.util.List;

class RoadTeamClassCallback extends ResponseObserver<List<ARoadTeamClass>> {

    /**
     * Strong reference to the fragment, held for as long as this observer is registered.
     */
    final RoadTeamPublishFragment owner;

    RoadTeamClassCallback(RoadTeamPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<ARoadTeamClass> data) {
        owner.dismissProgress();
        owner.showClasses(data);
    }

    @Override
    public void handleError(Resource<List<ARoadTeamClass>> resource) {
        owner.dismissProgress();
        super.handleError(resource);
    }
}
