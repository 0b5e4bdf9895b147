package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.SearchTextWatcher;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;

import java.util.List;

/**
 * Applies each search result to the owner's list. The footer count and the index bar are hidden
 * when the result is empty, then the adapter data is replaced.
 */
class SearchResultsUpdater implements SearchTextWatcher.SearchResultListener {
  final StudentSearchFragment owner;

  SearchResultsUpdater(StudentSearchFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(List data, boolean empty) {
    CXBaseQuickAdapter adapter = (CXBaseQuickAdapter) owner.recyclerView.getAdapter();
    // The footer is optional, so its count view is touched only when a footer exists.
    if (adapter.getFooterLayoutCount() > 0) {
      View footer = adapter.getFooterLayout();
      View v = footer.findViewById(R.id.footer_number);
      v.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
    owner.indexerBar.setVisibility(empty ? View.GONE : View.VISIBLE);
    adapter.setNewData(data);
  }
}
