/*
 * Shows a list of campuses and returns the tapped one to the caller. The list source is chosen
 * once in createViewModel from campusId and campusKey. Each row shows the item's name, and a tap
 * ends the screen with that item as the result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.ListViewModel;
import com.lorrevia.cxiao.util.StringUtils;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "cgcf")
public class CampusSelectFragment extends BaseSimpleItemFragment {

    String campusKey;
    String campusId;

    @Override
    protected void bindItem(CXBaseViewHolder holder, Object item) {
        PrefItemView pref = (PrefItemView) holder.itemView;
        SimpleItemAdapter p = (SimpleItemAdapter) item;
        pref.setKeyString(p.getName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.create_group_selected_campus)
                .setShowRight(true);
    }

    @Override
    protected ResourceViewModel createViewModel() {
        ListViewModel lvm = getViewModel(ListViewModel.class);
        // A blank campusId falls back to fetchList keyed by campusKey. Any non-blank campusId goes
        // to loadListAsync instead, and campusKey is then not used.
        return StringUtils.isBlank(campusId)
                ? lvm.fetchList(campusKey)
                : lvm.loadListAsync(campusId);
    }

    @Override
    protected void onItemSelected(Object item) {
        SimpleItemAdapter sia = (SimpleItemAdapter) item;
        Intent intent = new Intent();
        // The picked SimpleItemAdapter travels in the result Intent under "campus_data", and
        // finishWithResult hands that Intent back.
        IntentExtras.put(intent, "campus_data", sia);
        finishWithResult(intent);
    }
}
