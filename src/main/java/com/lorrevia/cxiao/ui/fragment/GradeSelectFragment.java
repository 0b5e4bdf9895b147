/*
 * Lists grade choices loaded by ListViewModel for groupKey and returns the picked one to the
 * caller. Each row shows the item's name in a PrefItemView. A selection finishes the screen with a
 * result intent holding the chosen item under "grade_data".
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.ListViewModel;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "cggtf")
public class GradeSelectFragment extends BaseSimpleItemFragment {

    @Override
    protected void bindItem(CXBaseViewHolder holder, Object item) {
        ((PrefItemView) holder.itemView)
                .setKeyText(((SimpleItemAdapter) item).getName());
    }

    /**
     * Key passed to refreshList to select which list loads.
     */
    String groupKey;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.create_group_selected_grade_type)
                .setBackVisible(true);
    }

    @Override
    protected ResourceViewModel createViewModel() {
        ListViewModel listViewModel = getViewModel(ListViewModel.class);
        // The resource returned by refreshList is what the base fragment observes for rows.
        return listViewModel.refreshList(groupKey);
    }

    @Override
    protected void onItemSelected(Object item) {
        SimpleItemAdapter adapter = (SimpleItemAdapter) item;
        Intent resultIntent = new Intent();
        // IntentExtras stores the SimpleItemAdapter item under "grade_data" so the caller can read
        // it back from the result.
        IntentExtras.putExtra(resultIntent, "grade_data", adapter);
        finishWithResult(resultIntent);
    }
}
