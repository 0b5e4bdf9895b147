/*
 * Shows a refreshable list of course adjustment entries for one group and timetable. The first
 * load subscribes the group settings view model with the four fields below, and later pages come
 * from that view model's existing subscription.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.GroupSettingsViewModel;

@lib.router.annotation.route.FragmentRoute(name = "carf")
public class CourseAdjustmentDetailFragment extends RefreshRecyclerFragment {
    String groupNo;
    String timetableId;
    String userType;
    String userUniqueId;

    private void setupTitle() {
        getTitleBar().setTitle(R.string.course_adjustment_mine).showBack(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitle();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_with_refresh_recycler_view;
    }

    @Override
    protected void loadData() {
        // All four fields must be set before the first load, since they are the only arguments
        // sent to subscribeStatus.
        observeFeedsList(getViewModel(GroupSettingsViewModel.class)
                .subscribeStatus(groupNo, timetableId, userType, userUniqueId));
    }

    @Override
    protected void loadMore() {
        observeFeedsList(getViewModel(GroupSettingsViewModel.class)
                .getStatusSubscription());
    }
}
