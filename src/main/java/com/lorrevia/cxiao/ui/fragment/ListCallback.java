/*
 * Passes a loaded AttendanceSet to AttendanceCreateFragment.onMembersLoaded, and drops a null
 * result without telling the fragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class ListCallback extends ResponseObserver<AttendanceSet> {
    final AttendanceCreateFragment owner;

    ListCallback(AttendanceCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AttendanceSet members) {
        if (members != null) {
            owner.onMembersLoaded(members);
        }
    }
}
