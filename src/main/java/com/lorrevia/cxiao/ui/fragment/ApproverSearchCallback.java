/*
 * Applies search results from a SearchTextWatcher to the leave-approver list: the adapter takes
 * the new list, and when showList is true the footer number and the indexer bar are hidden,
 * otherwise both are shown.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;

import java.util.List;

class ApproverSearchCallback implements SearchTextWatcher.SearchResultListener {
    final LeaveApproverFragment fragment;

    ApproverSearchCallback(LeaveApproverFragment leaveApproverFragment) {
        fragment = leaveApproverFragment;
    }

    @Override
    public void onResult(List list, boolean showList) {
        CXBaseQuickAdapter adapter = (CXBaseQuickAdapter) this.fragment.recyclerView.getAdapter();
        adapter.getFooterLayout().findViewById(R.id.footer_number).setVisibility(showList ? View.GONE : View.VISIBLE);
        this.fragment.indexerBar.setVisibility(!showList ? View.VISIBLE : View.GONE);
        adapter.setNewData(list);
    }
}
