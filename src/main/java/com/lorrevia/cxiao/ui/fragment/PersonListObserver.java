/*
 * On a successful group search, hands the returned groups to the owning fragment. They are loaded
 * with the checkbox-title row layout.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;

import java.util.List;

class PersonListObserver extends ResponseObserver<List<AGroup>> {
    final SearchGroupFragment owner;

    PersonListObserver(SearchGroupFragment searchGroupFragment) {
        this.owner = searchGroupFragment;
    }

    @Override
    public void onSuccess(List<AGroup> list) {
        this.owner.loadData(R.layout.select_checkbox_title_item, list);
    }
}
