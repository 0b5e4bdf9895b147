/*
 * A place picker for reservations. When the activity is created, it sets the title, configures the
 * recycler and, only if the school, grade and class ids are all non-blank, loads schedule items
 * through ScheduleViewModel. The loaded groups are flattened into rows: each group's title string
 * is followed by its KeyValue entries. Titles use view type 1 and places use view type 2. Clicking
 * a place row finishes the screen with that KeyValue as the result, while clicking a title row
 * does nothing. The adapter is created on the first bind and reused for later binds.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevia.cxiao.bean.base.ItemGroup;
import com.lorrevia.cxiao.bean.base.KeyValue;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.ItemTypeSpacingDecoration;
import com.lorrevia.cxiao.ui.view.adapter.CXBindRecyclerAdapter;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.ScheduleViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "prspf")
public class PlaceReserveFragment2 extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {
    String classId;
    String gradeId;
    String schoolId;
    /**
     * Null until the first showPlaces call, which creates it; later calls replace its data instead
     * of creating a new adapter.
     */
    private PlaceBindAdapter adapter;

    class PlaceBindAdapter<T> extends CXBindRecyclerAdapter<T> {
        PlaceBindAdapter(List<T> list) {
            super(list);
        }

        @Override
        protected CXBindRecyclerAdapter.CXBindViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
            CXBindRecyclerAdapter.CXBindViewHolder onCreateDefViewHolder = super.onCreateDefViewHolder(viewGroup, i);
            View view = onCreateDefViewHolder.getView(R.id.key);
            if (view != null) {
                int dimensionPixelOffset = PlaceReserveFragment2.this.getResources().getDimensionPixelOffset(R.dimen.dimen_36);
                // Sets equal left and right padding from dimen_36 on the key view and sets top and
                // bottom padding to zero.
                view.setPadding(dimensionPixelOffset, 0, dimensionPixelOffset, 0);
            }
            return onCreateDefViewHolder;
        }
    }

    class PlaceItemTypeDelegate extends ClickableTypeDelegate<Object> {
        @Override
        protected int getItemType(Object obj) {
            // KeyValue rows are type 2 and anything else, such as the group title strings from
            // toRows, is type 1.
            return obj instanceof KeyValue ? 2 : 1;
        }
    }

    // Accessor for the place loading observer.
    static void access$6200(PlaceReserveFragment2 fragment, List list) {
        fragment.bindPlaces(list);
    }

    void bindPlaces(List<ItemGroup> list) {
        showPlaces(list);
    }

    private void showPlaces(List<ItemGroup> list) {
        // Keyed by view type (1 and 2); both types map to the same value.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(1, 2);
        sparseIntArray.put(2, 2);
        this.recyclerView.setOnItemClickListener(this);
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        // First bind: build the adapter and configure it before attaching it to the recycler.
        // Later binds go through setNewData and notifyDataSetChanged on the existing adapter.
        if (baseQuickAdapter == null) {
            this.adapter = new PlaceBindAdapter<>(toRows(list));
            this.adapter.setMultiTypeDelegate(createItemTypeDelegate());
            this.adapter.setVariableIds(sparseIntArray);
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.showEmptyView();
            return;
        }
        baseQuickAdapter.setNewData(toRows(list));
        // A fresh item-type delegate and the same variable ids are applied on every refresh.
        this.adapter.setMultiTypeDelegate(createItemTypeDelegate());
        this.adapter.setVariableIds(sparseIntArray);
        this.adapter.notifyDataSetChanged();
    }

    private PlaceItemTypeDelegate createItemTypeDelegate() {
        PlaceItemTypeDelegate placeItemTypeDelegate = new PlaceItemTypeDelegate();
        // Type 1 (title) and type 2 (place) must match the numbers returned by getItemType.
        placeItemTypeDelegate.registerItemType(1, R.layout.item_binding_red_point_text);
        placeItemTypeDelegate.registerItemType(2, R.layout.item_select_reserve_place);
        return placeItemTypeDelegate;
    }

    private void loadPlaces() {
        // If any of the three ids is blank, no request is made and no adapter is ever created.
        if (!StringUtils.isBlank(this.schoolId) && !StringUtils.isBlank(this.gradeId) && !StringUtils.isBlank(this.classId)) {
            getViewModel(ScheduleViewModel.class).loadScheduleItems(this.schoolId, this.gradeId, this.classId).getLiveData().observe(this, new RangeObserver(this));
        }
    }

    private void setupRecycler() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 2 is View.OVER_SCROLL_NEVER, so no overscroll effect is drawn.
        this.recyclerView.setOverScrollMode(2);
        this.recyclerView.setAddPaddingTop(false);
        this.recyclerView.setAddPaddingBottom(true);
        ItemTypeSpacingDecoration addDividerDecoration = UiUtils.addDividerDecoration(this.recyclerView, R.drawable.list_item_divider_56);
        // Dividers are limited to view type 2, so only place rows get them and title rows do not.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(2);
        addDividerDecoration.setAllowedViewTypes(arrayList);
        addDividerDecoration.setTitleViewId(R.id.evaluation_title);
    }

    private void setupTitle() {
        getTitleBar().setTitle(R.string.place_reserve_place).setBackVisible(true);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The title and recycler are set up before loadPlaces, so the layout manager and divider
        // are in place before any data is bound.
        setupTitle();
        setupRecycler();
        loadPlaces();
    }

    /**
     * Example: groups A{x, y} and B{z} become the rows ["A", x, y, "B", z].
     */
    private List<Object> toRows(List<ItemGroup> list) {
        ArrayList arrayList = new ArrayList();
        for (ItemGroup itemGroup : list) {
            arrayList.add(itemGroup.getTitle());
            for (KeyValue keyValue : itemGroup.getItems()) {
                arrayList.add(keyValue);
            }
        }
        return arrayList;
    }

    @Override
    public void onItemClick3(CXRecyclerView cXRecyclerView, View view, int i) {
        Object itemAt = cXRecyclerView.getItemAt(i);
        // Title rows are not KeyValue, so clicks on them are ignored.
        if (itemAt instanceof KeyValue) {
            KeyValue keyValue = (KeyValue) itemAt;
            Intent intent = new Intent();
            // The chosen place goes under "REQ_EXTRA_RESERVE_PLACE" before the screen finishes.
            IntentExtras.putObject(intent, "REQ_EXTRA_RESERVE_PLACE", keyValue);
            finishWithResult(intent);
        }
    }
}
