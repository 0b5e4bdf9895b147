/*
 * Supplies ChooseAGroupListFragment's adjust-action handler with its presenter by returning the
 * host fragment it was constructed with.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;

import com.lorrevia.cxiao.ui.base.BaseFragment;

class BaSelectPopupAdapter extends ChooseAGroupListFragment.AdjustActionHandler {

    final ChooseAGroupListFragment host;

    BaSelectPopupAdapter(ChooseAGroupListFragment context, Context context1) {
        super(context1);
        this.host = context;
    }

    @Override
    BaseFragment getPresenter() {
        return host;
    }

}
