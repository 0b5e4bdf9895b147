package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;

import java.util.List;

class FooterVisibilityCallback implements SearchTextWatcher.SearchResultListener {
    final SelfEvaluationFragment fragment;

    FooterVisibilityCallback(SelfEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * notFount hides both the footer number and the fragment's index bar, and shows them
     * otherwise. The footer is touched only when one exists. New data is set last.
     */
    @Override
    public void onResult(List data, boolean notFount) {
        CXBaseQuickAdapter adapter = (CXBaseQuickAdapter) fragment.recyclerView.getAdapter();
        int headerCount = adapter.getFooterLayoutCount();
        int visibility = View.GONE;
        if (headerCount > 0) {
            View headerView = adapter.getFooterLayout();
            View labelText = headerView.findViewById(R.id.footer_number);
            labelText.setVisibility(notFount ? View.GONE : View.VISIBLE);
        }
        fragment.indexerBar.setVisibility(notFount ? visibility : View.VISIBLE);

        adapter.setNewData(data);
    }
}
