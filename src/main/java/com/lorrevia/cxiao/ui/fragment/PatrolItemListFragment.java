/*
 * Lists the check points of one patrol as category headers and coloured status rows.
 * onActivityCreated runs initViews (the onPrepareData hook, then recycler and adapter setup) and
 * loadPatrolInfo, which shows progress and observes a CatalogPage through PatrolItemPageCallback.
 * bindPatrolItems turns a list of container nodes into flat rows on a background scheduler with
 * PatrolItemListMapper, and PatrolItemListConsumer receives them on the main thread.
 * showPatrolItems then sets the rows. The adapter sends every row to bindItem, which picks header
 * or status rendering by view type.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.ContainerNode;
import com.lorrevia.cxiao.feed.CourseNode;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.CommentViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "pilf")
public class PatrolItemListFragment extends RecyclerFragment2 {

    /**
     * Handle of the current mapping job; kept so a newer bind or the view's destruction can cancel
     * it.
     */
    private io.reactivex.disposables.Disposable loadDisposable;

    String patrolId;
    PatrolAdapter patrolAdapter;

    protected void bindPatrolItems(CatalogPage catalogPage, List<ContainerNode> patrolDataList) {
        // Disposing the earlier job means only the latest list reaches the consumer, even if an
        // older mapping finishes later.
        if (null != loadDisposable) {
            loadDisposable.dispose();
        }

        loadDisposable = io.reactivex.Observable.just(patrolDataList)
                .subscribeOn(RxSchedulers.background())
                .map(new PatrolItemListMapper(this, catalogPage))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new PatrolItemListConsumer(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadPatrolInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed after super, so a mapping still running cannot deliver rows to a destroyed
        // view.
        if (null != loadDisposable) {
            loadDisposable.dispose();
        }
    }

    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(true);

        ItemTypeSpacingDecoration decoration = UiUtils.addDividerDecoration(
                recyclerView, R.drawable.list_item_divider_20);
        ArrayList<Integer> typeList = new ArrayList<>(1);
        typeList.add(2);
        // Dividers are drawn only under status rows (type 2), not under headers.
        decoration.setAllowedViewTypes(typeList);

        PatrolMultiTypeDelegate multiItemType = new PatrolMultiTypeDelegate();
        // The adapter starts with null data and gets rows only through showPatrolItems.
        patrolAdapter = new PatrolAdapter(null);
        patrolAdapter.setMultiTypeDelegate(multiItemType);
        recyclerView.setAdapter(patrolAdapter);
    }

    protected void initViews() {
        // The hook runs before the recycler view is set up, so subclasses can prepare data first.
        onPrepareData();
        setupRecyclerView();
    }

    protected void loadPatrolInfo() {
        // A blank patrolId skips the request entirely, with no progress and no empty view.
        if (!StringUtils.isBlank(patrolId)) {
            showProgressRes(R.string.patrol_tip_getting_info, false);
            final LiveData liveData
                    = getViewModel(CommentViewModel.class)
                    .deleteComment(patrolId)
                    .getLiveData();
            ResponseObserver<CatalogPage> callback = new PatrolItemPageCallback(this);
            callback.withServerMessage();
            liveData.observe(this, callback);
        }
    }

    protected void showPatrolItems(List patrolDataList) {
        // The empty view is shown, but the data is still set, so a null or empty list clears old
        // rows.
        if (null == patrolDataList || patrolDataList.isEmpty()) recyclerView.showEmptyView();
        patrolAdapter.setNewData(patrolDataList);
    }

    protected void bindItem(CXBaseViewHolder helper, Object data) {
        final int type = helper.getItemViewType();
        if (type == 2) {
            CourseNode item = (CourseNode) data;
            bindPatrolItem((PrefItemView) helper.itemView, item);
        } else if (type == 1) {
            // 分类数据
            bindCategory(helper, (NamedValue) data);
        }
    }

    protected void bindCategory(CXBaseViewHolder helper, NamedValue data) {
        helper.setText(R.id.first_category, data.getName());
    }

    protected void bindPatrolItem(PrefItemView item, CourseNode node) {
        item.setKeyText(node.getCode());

        final String value;
        final int color;
        // Example: level 0 shows "idle" in grey, 1 shows "normal" in grey, 2 shows "abnormal" in
        // the primary colour, and any other level gives empty text in black.
        switch (node.getLevel()) {
            case 0: {
                value = getString(R.string.patrol_idle);
                color = ContextCompat.getColor(requireContext(), R.color.divider_gray);
                break;
            }
            case 1: {
                value = getString(R.string.patrol_normal);
                color = ContextCompat.getColor(requireContext(), R.color.divider_gray);
                break;
            }
            case 2: {
                value = getString(R.string.patrol_abnormal);
                color = ContextCompat.getColor(requireContext(), R.color.colorPrimary);
                break;
            }
            default:
                value = "";
                color = Color.BLACK;
        }

        // The span covers the whole value; for the default case the string is empty, so nothing
        // shows.
        final SpannableString valueStr = new SpannableString(value);
        valueStr.setSpan(new ForegroundColorSpan(color),
                0, valueStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        item.setValueText(valueStr);
    }

    // 需要外部经过必要的数据整合
    protected void onPrepareData() {}

    protected class PatrolAdapter extends CXBaseQuickAdapter<Object, CXBaseViewHolder> {

        PatrolAdapter(List<Object> data) {
            super(data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, Object item) {
            // All rendering goes to the outer bindItem, so subclasses can override it there.
            bindItem(helper, item);
        }
    }


    protected class PatrolMultiTypeDelegate
            extends com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate<Object> {

        PatrolMultiTypeDelegate() {
            registerItemType(1, R.layout.evaluation_first_category_layout);
            registerItemType(2, R.layout.pref_key_value_arrow_item);
        }

        @Override
        protected int getItemType(Object item) {
            // CourseNode maps to 2 and NamedValue to 1, matching the layouts registered above.
            if (item instanceof CourseNode) {
                return 2;
            } else if (item instanceof NamedValue) {
                return 1;
            }
            return 0;
        }
    }
}
