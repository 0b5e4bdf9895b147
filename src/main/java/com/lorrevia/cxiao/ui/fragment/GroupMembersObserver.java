/*
 * Passes a successfully loaded attendance set to the work-order member fragment's onMembersLoaded;
 * a null result is ignored, and errors use the base observer's handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class GroupMembersObserver extends ResponseObserver<AttendanceSet> {
  final WorkOrderMemberFragment fragment;

  GroupMembersObserver(WorkOrderMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(AttendanceSet infoSet) {
    if (infoSet != null) {
      fragment.onMembersLoaded(infoSet);
    }
  }
}
