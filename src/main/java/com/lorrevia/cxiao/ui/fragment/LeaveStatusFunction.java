/*
 * RxJava mapping step that writes one leave status onto every ALeaveSchoolPerson in the recycler
 * view's current adapter data. It returns that same list so a later step can rebind it; items of
 * other types pass through unchanged.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;

import java.util.List;

import io.reactivex.functions.Function;

class LeaveStatusFunction implements Function<String, List> {
  final LeaveSchoolPublishFragment fragment;

  LeaveStatusFunction(LeaveSchoolPublishFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public List apply(String status) throws Exception {
    final RecyclerView.Adapter adapter = fragment.recyclerView.getAdapter();
    if (adapter instanceof CXBaseQuickAdapter) {
      List data = ((CXBaseQuickAdapter) adapter).getData();
      for (Object item : data) {
        if (item instanceof ALeaveSchoolPerson) {
          ((ALeaveSchoolPerson) item).setLeaveStatus(status);
        }
      }
      return data;
    } else {
      // Throwing here sends the stream to its error path when the adapter is not a
      // CXBaseQuickAdapter, including when no adapter is set.
      throw new IllegalStateException();
    }
  }
}
