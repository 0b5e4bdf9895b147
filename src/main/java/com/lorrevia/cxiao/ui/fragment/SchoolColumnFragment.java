/*
 * Lists the school columns of the group's school and returns the tapped one to the caller.
 * onActivityCreated sets up the title and list first, then starts the load through
 * SchoolColumnViewModel, whose result SchoolColumnObserver receives. Tapping a row puts that
 * ASchoolColumn in the result intent under EXTRA_COLUMN_TYPE and finishes. newIntent builds the
 * launch intent that carries the group under "a_group".
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.ui.viewmodel.SchoolColumnViewModel;
import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

import java.util.List;

@FragmentRoute(name = "scstf")
public class SchoolColumnFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {

    /**
     * Read for its school id when loading, so it must be set before onActivityCreated runs.
     */
    AGroup group;
    ColumnAdapter adapter;

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setOnItemClickListener(this);
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);

        // The adapter starts empty with the loading view showing until the observer delivers data.
        adapter = new ColumnAdapter(R.layout.pref_key_value_arrow_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.showLoadingView();
    }

    private void setupTitle() {
        getTitleBar().setTitle(R.string.school_column_type)
                .setBackVisible(true);
    }

    private void initView() {
        setupTitle();
        setupList();
    }

    private void loadColumns() {
        getViewModel(SchoolColumnViewModel.class)
                .loadSchoolColumns(group.getSchoolId())
                .getLiveData()
                .observe(this, new SchoolColumnObserver(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before loadColumns, because the observer fills it.
        initView();
        loadColumns();
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int position) {
        Intent data = new Intent();
        // The chosen column is stored with IntentExtras, so the caller reads it back through
        // IntentExtras under the same key.
        IntentExtras.put(data, "EXTRA_COLUMN_TYPE", adapter.getItem(position));
        finishWithResult(data);
    }

    public static Intent newIntent(Context context, AGroup group) {
        Intent intent = RouteActivity.createIntent(context, SchoolColumnFragment.class);
        IntentExtras.put(intent, "a_group", group);
        return intent;
    }

    /**
     * Each row shows the column name with an arrow.
     */
    class ColumnAdapter extends CXBaseQuickAdapter<ASchoolColumn, CXBaseViewHolder> {

        ColumnAdapter(int layoutResId, List<ASchoolColumn> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, ASchoolColumn item) {
            helper.setText(R.id.key, item.getName());
            helper.setVisible(R.id.arrow, true);
        }
    }
}
