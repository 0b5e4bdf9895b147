/*
 * Single-choice list of levels for a group. createViewModel loads entries by the group's number,
 * and bindItem shows each entry's name. Picking one finishes the screen with the chosen entry
 * under "extra_level".
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel;

@lib.router.annotation.route.FragmentRoute(name = "rcgnlf")
public class LevelSelectFragment extends BaseSimpleItemFragment {

    /**
     * Must be set before createViewModel runs, because that method reads the group number.
     */
    AGroup group;

    @Override
    protected void onItemSelected(Object id) {
        ClassInfoWrapper d = (ClassInfoWrapper) id;
        Intent intent = new Intent();
        lib.args.extras.codec.IntentExtras.put(intent, "extra_level", d);
        finishWithResult(intent);
    }

    @Override
    protected ResourceViewModel createViewModel() {
        return getViewModel(GroupViewModel.class)
                .loadGroupsByType(group.getGroupNo());
    }

    @Override
    protected void bindItem(CXBaseViewHolder helper, Object item) {
        ClassInfoWrapper d = (ClassInfoWrapper) item;
        // Assumes each row's item view is itself a PrefItemView.
        PrefItemView pref = (PrefItemView) helper.itemView;
        pref.setKeyText(d.getName());
    }
}
