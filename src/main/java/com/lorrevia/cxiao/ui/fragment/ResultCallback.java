/*
 * Forwards a loaded AttendanceSet to ApprovalPersonFragment.onMembersLoaded; a null success value
 * is dropped, and errors are left to the base observer.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class ResultCallback extends ResponseObserver<AttendanceSet> {
    final ApprovalPersonFragment owner;

    ResultCallback(ApprovalPersonFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AttendanceSet data) {
        if (null != data) {
            owner.onMembersLoaded(data);
        }
    }
}
