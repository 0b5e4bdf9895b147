/*
 * Lets the user pick one group to publish a vote to. On activity creation it sets the title from
 * the title field or a default string and configures the list. If appType is not blank, it loads
 * that type's groups through GroupQueryViewModel with GroupListObserver2. setItems creates the
 * adapter on the first call and replaces its data on later calls. Tapping a group opens
 * VotePublishFragment or VotePublishFragment2 depending on appType, passes along the group and app
 * type, and closes this screen.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupQueryViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "SSGTSF")
public class SelectSingleGroupToSendFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {
    protected String title;
    protected String appType;
    protected GroupsAdapter adapter;

    public class GroupsAdapter extends CXBaseQuickAdapter<AGroup, CXBaseViewHolder> {
        GroupsAdapter(int layoutResId, List<AGroup> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, AGroup item) {
            helper.setVisible(R.id.arrow, true);
            helper.setText(R.id.key, StringUtils.nullToEmpty(item.getName()));
        }
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
    }

    private void setupTitle() {
        getTitleBar().setBackEnabled(true);
        // A blank or null title falls back to the default title string.
        if (!StringUtils.isBlank(title)) {
            getTitleBar().setTitle(title);
        } else {
            getTitleBar().setTitle(R.string.vote_select_publish_group_title);
        }
    }

    public void setItems(List<AGroup> groups) {
        // The click listener is registered only together with the first adapter, so later calls
        // just swap in the new data.
        if (null != adapter) {
            adapter.setNewData(groups);
        } else {
            recyclerView.setOnItemClickListener(this);
            adapter = new GroupsAdapter(R.layout.pref_key_arrow_item, groups);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitle();
        setupRecycler();
        loadGroups();
    }

    protected void loadGroups() {
        // With no app type nothing is loaded, and the list keeps no adapter.
        if (StringUtils.isBlank(appType)) {
            return;
        }
        GroupQueryViewModel viewModel = getViewModel(GroupQueryViewModel.class);
        viewModel.loadGroupsDefault(appType)
                .getLiveData()
                .observe(this, new GroupListObserver2(this));
    }

    @Override
    public void onItemClick3(CXRecyclerView view, View itemView, int position) {
        // position indexes the adapter's data directly, with no header offset.
        AGroup group = adapter.getItem(position);
        Intent intent = null;

        // Only app types "1023" and "1025" map to a target screen. Any other type makes the tap do
        // nothing.
        if ("1023".equals(appType)) {
            intent = RouteActivity.buildIntent(getContext(), VotePublishFragment.class);
        } else if ("1025".equals(appType)) {
            intent = RouteActivity.buildIntent(getContext(), VotePublishFragment2.class);
        }

        if (intent == null) {
            return;
        }
        lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
        intent.putExtra("app_type", appType);
        startActivity(intent);
        // This activity finishes once the publish screen has been started, so going back from that
        // screen does not return to this picker.
        finishActivity();
    }
}
