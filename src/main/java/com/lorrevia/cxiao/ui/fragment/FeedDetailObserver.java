/*
 * Passes a successfully loaded attendance set to the visible-range fragment's onMembersLoaded; a
 * null result is ignored, and errors use the base observer's handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class FeedDetailObserver extends ResponseObserver<AttendanceSet> {
  final VisibleRangeFragment fragment;

  FeedDetailObserver(VisibleRangeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(AttendanceSet feed) {
    if (feed != null) {
      fragment.onMembersLoaded(feed);
    }
  }
}
