/*
 * Receives a list from an RxJava stream and rebinds it into the publish fragment's recycler view,
 * using the fragment's adapter and per-view-type counts; if either is missing, it shows the
 * generic action-failed toast instead.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.util.SparseIntArray;

import com.lorrevia.cxiao.rel.R;

import java.util.List;

import io.reactivex.functions.Consumer;

class AdapterUpdateConsumer implements Consumer<List> {
  final LeaveSchoolPublishFragment fragment;

  AdapterUpdateConsumer(LeaveSchoolPublishFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(List list) throws Exception {
    if (fragment.adapter != null) {
      SparseIntArray viewTypeCounts = fragment.viewTypeCounts;
      if (viewTypeCounts != null) {
        fragment.recyclerView.setMultiTypeData(list, fragment.adapter, viewTypeCounts);
        return;
      }
    }
    fragment.showShortToastRes(R.string.action_failed);
  }
}
