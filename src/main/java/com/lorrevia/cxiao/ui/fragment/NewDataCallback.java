/*
 * Passes each search result list of ReserveApproverFragment straight into its recycler's adapter,
 * ignoring the notFount flag. The adapter is assumed to be a CXBaseQuickAdapter.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;

import java.util.List;

class NewDataCallback implements SearchTextWatcher.SearchResultListener {

    final ReserveApproverFragment fragment;

    NewDataCallback(ReserveApproverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List data, boolean notFount) {
        CXBaseQuickAdapter adapter = (CXBaseQuickAdapter) fragment.recyclerView.getAdapter();
        adapter.setNewData(data);
    }
}
