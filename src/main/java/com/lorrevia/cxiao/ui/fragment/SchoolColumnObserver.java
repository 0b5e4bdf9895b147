/*
 * Pushes a successfully loaded column list into SchoolColumnFragment's adapter. A response that
 * arrives while the adapter is null is dropped.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;

import java.util.List;

class SchoolColumnObserver extends ResponseObserver<List<ASchoolColumn>> {

    final SchoolColumnFragment fragment;

    SchoolColumnObserver(SchoolColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ASchoolColumn> data) {
        if (fragment.adapter != null) {
            fragment.adapter.setNewData(data);
        }
    }

}
