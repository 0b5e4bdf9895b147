/*
 * Shows a two-entry list of homework types and returns the tapped one to the caller.
 * onActivityCreated sets the title and a RecyclerView whose adapter is filled by buildTypes. A tap
 * looks up the item by position and, if one exists, puts it in a result intent under
 * EXTRA_HOMEWORK_TYPE and finishes. newIntent opens the screen through RouteActivity.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import lib.args.extras.codec.IntentExtras;
import lib.router.annotation.route.FragmentRoute;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@FragmentRoute(name = "hstf")
public class HomeworkTypeFragment extends RecyclerFragment2
        implements CXRecyclerView.ItemClickListener {

    private HomeworkTypeAdapter typeAdapter;

    /**
     * Pairs a code with a display label; the whole object goes into the result, while a row shows
     * only the label.
     */
    static class HomeworkType {
        private String label;
        private String code;

        /**
         * The constructor takes the code first, then the label, unlike the field order.
         */
        HomeworkType(String code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public String getCode() {
            return code;
        }
    }

    private class HomeworkTypeAdapter extends CXBaseQuickAdapter<HomeworkType, CXBaseViewHolder> {

        HomeworkTypeAdapter(int layoutResId, List<HomeworkType> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, HomeworkType item) {
            helper.setText(R.id.key, item.getLabel());
        }
    }

    private List<HomeworkType> buildTypes() {
        List<HomeworkType> types = new ArrayList<>();
        // Code "0" goes with the offline homework label and "1" with the online one; list order
        // fixes them at positions 0 and 1.
        types.add(new HomeworkType("0", getString(R.string.student_work_type_offline_homework)));
        types.add(new HomeworkType("1", getString(R.string.student_work_type_online_homework)));
        return types;
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAddPaddingTop(false);
        recyclerView.setAddPaddingBottom(false);
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_20);
        // Taps come back through onItemClick3 on this fragment.
        recyclerView.setOnItemClickListener(this);
        typeAdapter = new HomeworkTypeAdapter(R.layout.pref_key_arrow_item, buildTypes());
        recyclerView.setAdapter(typeAdapter);
    }

    private void setupTitle() {
        getTitleBar().setTitle(R.string.student_work_type).setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        setupTitle();
        setupRecycler();
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View itemView, int position) {
        // openSelectedType returns without a result when the item is null.
        openSelectedType(typeAdapter.getItem(position));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are built only here, after the base setup, because building them calls getString
        // and getContext.
        initViews();
    }

    private void openSelectedType(HomeworkType type) {
        if (type == null) {
            return;
        }
        Intent intent = new Intent();
        // IntentExtras stores the whole HomeworkType under this key; the caller reads it back with
        // the same key.
        IntentExtras.put(intent, "EXTRA_HOMEWORK_TYPE", type);
        finishWithResult(intent);

    }

    public static Intent newIntent(Context context) {
        return RouteActivity.createIntent(context, HomeworkTypeFragment.class);
    }

}
