/*
 * Observes a request that returns an AttendanceSet for the owning LeaveSchoolPublishFragment. Both
 * success and error dismiss the owner's progress indicator, and success also passes the set's
 * items to loadSections.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class ColumnResultObserver extends ResponseObserver<AttendanceSet> {
  final LeaveSchoolPublishFragment owner;

  ColumnResultObserver(LeaveSchoolPublishFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(AttendanceSet result) {
    owner.dismissProgress();
    owner.loadSections(result.getItems());
  }

  @Override
  public void handleError(Resource<AttendanceSet> resource) {
    owner.dismissProgress();
    super.handleError(resource);
  }
}
