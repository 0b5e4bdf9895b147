/*
 * Forwards a successful app list response to the owning AppSearchFragment, which loads it with the
 * checkbox title item layout.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

class AppListObserver extends ResponseObserver<List<AApp>> {

    final AppSearchFragment owner;

    AppListObserver(AppSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<AApp> res) {
        owner.loadData(R.layout.select_checkbox_title_item, res);
    }

}
