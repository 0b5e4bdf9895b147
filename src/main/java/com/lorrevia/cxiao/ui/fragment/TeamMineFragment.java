/*
 * A routed list screen that sets up the title bar and recycler view, then loads teams through
 * TagViewModel for schoolId and userId. The result is observed by TeamListObserver, and a progress
 * message is shown when the request starts. Tapping a GroupDetailWrapper row opens the intent
 * built by TeamDetailFragment.newIntent for that team.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.GroupDetail;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.viewmodel.TagViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.List;

/**
 * 我的群
 */
@lib.router.annotation.route.FragmentRoute(name = "nlmf")
public class TeamMineFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {
    String schoolId;
    String userId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadTeams();
    }

    private void setupViews() {
        setupToolbar();
        initRecyclerView();
    }

    private void setupToolbar() {
        getTitleBar()
                .setTitle(R.string.team_mine)
                .setCanceledOnTouchOutside(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_avatar_80);
        recyclerView.setOnItemClickListener(this);
        // Rows use item_team_with_parent and start with no data, so the empty view stays until the
        // load result arrives.
        recyclerView.setData(R.layout.item_team_with_parent, null, 23);
        recyclerView.showEmptyView();
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        Object item = recyclerView.getItemAt(position);
        if (item instanceof GroupDetailWrapper) {
            GroupDetailWrapper template = (GroupDetailWrapper) item;
            // A fresh GroupDetail carries only the name and group number copied from the tapped
            // row; the row's own group object is passed alongside it.
            GroupDetail group = new GroupDetail();
            group.setName(template.getName());
            group.setGroupNo(template.getGroupNo());
            startActivity(TeamDetailFragment.newIntent(getContext(), group, template.getGroup()));
        }
    }

    private void loadTeams() {
        // The progress message is shown before the request is started and observed.
        showProgressRes(R.string.refreshing, false);
        TagViewModel model = getViewModel(TagViewModel.class);
        LiveData data = model.loadTags(schoolId, userId)
                .getLiveData();
        ResponseObserver<List<GroupDetailWrapper>> observer = new TeamListObserver(this);
        observer.withServerMessage();
        // Observed with the fragment as lifecycle owner, so results are only delivered while it is
        // active.
        data.observe(this, observer);
    }
}
