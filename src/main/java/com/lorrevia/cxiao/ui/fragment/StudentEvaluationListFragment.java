/*
 * Read-only member list for the group in group2, built on GroupMemberTabFragment. Loading goes
 * through GroupDetailViewModel.loadFirst with a fresh IdentityRole, and results are delivered to
 * an ItemObserver. The first load also sets the title and hides the search bar and select-all row.
 * Item clicks and the footer count do nothing, and an empty response clears the list and shows the
 * empty view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.viewmodel.GroupDetailViewModel;

import java.util.ArrayList;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "tmlf")
public class StudentEvaluationListFragment extends GroupMemberTabFragment {
    /**
     * Makes initView do its setup once, however often observeMembers is called.
     */
    private boolean initialized;
    AGroup group2;

    private void hideSearchViews() {
        // Before the view exists there is nothing to hide, so the method returns.
        View baseView = getView();
        if (baseView == null) {
            return;
        }

        View searchBar = baseView.findViewById(R.id.search_bar_layout);
        if (searchBar != null) {
            searchBar.setVisibility(View.GONE);
        }

        View selectLayout = baseView.findViewById(R.id.ll_select_all);
        if (selectLayout != null) {
            selectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_student_evaluation_list;
    }

    private void setupTitle() {
        getTitleBar().setTitle(R.string.team_member).setBackVisible(true);
    }

    @Override
    protected void setFooterCount(String string) {
    }

    @Override
    public void onItemClick3(CXRecyclerView crvList, View itemView, int position) {

    }

    private void initView() {
        if (initialized) {
            return;
        }

        initialized = true;
        setupTitle();
        hideSearchViews();
    }

    @Override
    protected void onMembersLoaded(AttendanceSet resp) {
        super.onMembersLoaded(resp);
        // When the response has no items, rows left from an earlier load are replaced with an
        // empty list, then the empty view is shown.
        if (null == resp.getItems() || resp.getItems().isEmpty()){
            recyclerView.setMultiTypeData( new ArrayList(), adapter, viewTypeCounts);
            recyclerView.showEmptyView();
        }
    }

    @Override
    protected void observeMembers() {
        initView();
        // initView has already run, so the title is set even when no group is given and nothing is
        // loaded.
        if (null == group2) {
            return;
        }
        memberModel = new IdentityRole();
        GroupDetailViewModel viewModel = getViewModel(GroupDetailViewModel.class);
        ResponseObserver<AttendanceSet> observer = new ItemObserver(this);
        LiveData wrapper = viewModel.loadFirst(group2.getGroupNo(), memberModel).getLiveData();
        wrapper.observe(this, observer);
    }
}
