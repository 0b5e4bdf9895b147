/*
 * Receives search results from SearchTextWatcher and replaces the whole data set of
 * MemberSearchFragment's list adapter with them; byFilter is ignored.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;

import java.util.List;

/**
 * Shows the members matching the typed keyword in MemberSearchFragment's list.
 */
class ListUpdateCallback implements SearchTextWatcher.SearchResultListener {
    final MemberSearchFragment fragment;

    ListUpdateCallback(MemberSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List members, boolean byFilter) {
        CXBaseQuickAdapter adapter = (CXBaseQuickAdapter) fragment.recyclerView.getAdapter();
        // While the list has no adapter yet, results are dropped.
        if (adapter != null) {
            adapter.setNewData(members);
        }
    }
}
