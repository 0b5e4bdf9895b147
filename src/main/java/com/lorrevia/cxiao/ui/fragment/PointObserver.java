package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

/**
 * Forwards a successfully loaded AttendanceSet to the owning ReserveApproverFragment's
 * onMembersLoaded; only success is overridden here.
 */
class PointObserver extends ResponseObserver<AttendanceSet> {

    final ReserveApproverFragment owner;

    PointObserver(ReserveApproverFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AttendanceSet entity) {
        owner.onMembersLoaded(entity);
    }
}
