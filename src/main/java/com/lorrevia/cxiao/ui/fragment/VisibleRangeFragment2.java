/*
 * Lists the members of the visible range named by rangeId and opens a member's profile when
 * tapped. The list starts empty with its empty view shown and is filled when the
 * VisibleRangeViewModel load emits.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.viewmodel.VisibleRangeViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "vrfmf")
public class VisibleRangeFragment2 extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {
    String rangeId;

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        // The tapped item is cast to AGroupMember, and its group number and the member itself go
        // to the profile screen.
        AGroupMember member = (AGroupMember) recyclerView.getItemAt(position);
        Intent intent = PersonInfoFragment.newIntent(getContext(), member.getGroupNo(), member);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getTitleBar().setTitle(R.string.visible_range_motify_title).setShowBackButton(true);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setAddPaddingTop(false);
        recyclerView.showEmptyView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnItemClickListener(this);

        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_avatar_80);

        // Starts with no data, using the same layout and value that the observer below uses, so
        // the list keeps one item layout before and after loading.
        recyclerView.setData(R.layout.group_member_list_item_1, null, 31);
        // Observation is tied to this fragment's lifecycle; the observer writes results straight
        // into recyclerView.
        getViewModel(VisibleRangeViewModel.class)
                .loadRangeMembers(rangeId)
                .getLiveData()
                .observe(this, new CXRecyclerView.CXListObserver(recyclerView, R.layout.group_member_list_item_1, 31));
    }
}
