/*
 * Response observer that hands a non-null attendance set to the host
 * StudentEvaluationListFragment's onMembersLoaded, and ignores null successes.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class ItemObserver extends ResponseObserver<AttendanceSet> {
    final StudentEvaluationListFragment host;

    ItemObserver(StudentEvaluationListFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(AttendanceSet result) {
        if (result != null) {
            host .onMembersLoaded(result);
        }
    }
}
