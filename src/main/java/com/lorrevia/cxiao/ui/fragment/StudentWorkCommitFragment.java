/*
 * Shows one feed item's entries as a mixed list of section headers and clickable rows under a
 * commit-status title. setupViews sets the title and prepares the recycler with its empty view,
 * divider, adapter and span sizes. loadCommitStatus then asks FeedViewModel for the feed's items
 * and observes them with ListDataObserver2. setItems swaps in new rows but reuses the adapter and
 * span sizes from setup, so it must run after setupRecycler.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.ASection;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.FeedViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "hslf")
public class StudentWorkCommitFragment extends RecyclerFragment2 {
    String feedId;
    private ClickableTypeDelegate<Object> sectionAdapter;
    private SparseIntArray spanSizes;

    /**
     * Limits the divider to view type 1 and to the view with id list_section_item within those
     * rows.
     */
    private ItemTypeSpacingDecoration createItemDecoration(int dividerRes) {
        ItemTypeSpacingDecoration itemDecoration = UiUtils.addDividerDecoration(recyclerView, dividerRes);
        List<Integer> typeList = new ArrayList<>(1);
        typeList.add(1);
        itemDecoration.setAllowedViewTypes(typeList);
        itemDecoration.setTargetViewId(R.id.list_section_item);
        return itemDecoration;
    }

    /**
     * Type 0 uses the section layout and type 1 the member row layout, matching the types returned
     * by SectionAdapter.getItemType.
     */
    private ClickableTypeDelegate<Object> createSectionAdapter() {
        final ClickableTypeDelegate<Object> adapter = new SectionAdapter();
        adapter.registerItemType(0, R.layout.list_section_item);
        adapter.registerItemType(1, R.layout.group_member_list_item_1);
        return adapter;
    }

    /**
     * Keys are the two item types, so each type gets its own span size.
     */
    private SparseIntArray createSpanSizes() {
        SparseIntArray spanSizes = new SparseIntArray();
        spanSizes.put(0, 8);
        spanSizes.put(1, 31);
        return spanSizes;
    }

    private void loadCommitStatus() {
        // A blank feed id skips the load and leaves the empty view shown by setupRecycler.
        if (StringUtils.isBlank(this.feedId)) {
            return;
        }
        FeedViewModel viewModel = getViewModel(FeedViewModel.class);
        viewModel.loadFeedItems(this.feedId).getLiveData().observe(this, new ListDataObserver2(this));
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAddPaddingTop(false);
        createItemDecoration(R.drawable.list_item_divider_avatar_80);
        this.recyclerView.showEmptyView();
        this.sectionAdapter = createSectionAdapter();
        this.spanSizes = createSpanSizes();
        // Passing null data installs the adapter and span sizes up front, and setItems later
        // reuses both.
        recyclerView.setMultiTypeData(null, sectionAdapter, spanSizes);
    }

    private void setupTitle() {
        getTitleBar().setTitle(R.string.student_work_commit_status).setBackVisible(true);
    }

    private void setupViews() {
        setupTitle();
        setupRecycler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        loadCommitStatus();
    }

    void setItems(List<Object> items) {
        recyclerView.setMultiTypeData(items, sectionAdapter, spanSizes);
    }

    /**
     * ASection items become type 0 headers and every other item a type 1 row. Only rows are
     * clickable.
     */
    class SectionAdapter extends ClickableTypeDelegate<Object> {
        SectionAdapter() {
        }

        @Override
        protected int getItemType(Object data) {
            return data instanceof ASection ? 0 : 1;
        }

        @Override
        public boolean isClickable(int itemType) {
            return itemType != 0;
        }
    }

    /**
     * Routes to this fragment with the feed id stored under the feed_id extra.
     */
    public static Intent newIntent(Context context, String feedId) {
        Intent intent = RouteActivity.createIntent(context, StudentWorkCommitFragment.class);
        intent.putExtra("feed_id", feedId);
        return intent;
    }
}
