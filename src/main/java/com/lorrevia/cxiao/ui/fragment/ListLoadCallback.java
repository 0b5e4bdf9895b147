/*
 * Applies filter results to a TeamSelectableFragment: the index bar is hidden while searching and
 * shown otherwise, and the results replace the list data using the fragment's adapter and
 * view-type counts.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import java.util.List;

import com.lorrevia.cxiao.ui.view.filter.SearchTextWatcher;

class ListLoadCallback implements SearchTextWatcher.ResultListener {

  final TeamSelectableFragment fragment;

  ListLoadCallback(TeamSelectableFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResults(List results, boolean isSearchMode) {
    fragment.indexerBar.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
    fragment.recyclerView.setMultiTypeData(results, fragment.adapter, fragment.viewTypeCounts);
  }
}
