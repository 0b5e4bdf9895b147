/*
 * Response observer for the team list of TeamMineFragment: on success it puts the wrappers into
 * the owner's list with the item_team_with_parent layout and the argument 23, and on either
 * outcome it hides the owner's progress.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

class TeamListObserver extends ResponseObserver<List<GroupDetailWrapper>> {

    final TeamMineFragment owner;

    TeamListObserver(TeamMineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<GroupDetailWrapper> result) {
        owner.recyclerView.setData(R.layout.item_team_with_parent,
                result, 23);
        owner.dismissProgress();
    }

    @Override
    public void handleError(Resource<List<GroupDetailWrapper>> resource) {
        // Progress is hidden before the default error handling runs.
        owner.dismissProgress();
        super.handleError(resource);
    }
}
