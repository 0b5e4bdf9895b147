/*
 * Passes a loaded AttendanceSet to the owning RecognitionSelectFragment's onMembersLoaded, but
 * only when the result is non-null; a null result triggers no call.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class PublishObserver extends ResponseObserver<AttendanceSet> {
    final RecognitionSelectFragment owner;

    PublishObserver(RecognitionSelectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSuccess(AttendanceSet attendanceSet) {
        if (attendanceSet != null) {
            owner.onMembersLoaded(attendanceSet);
        }
    }
}
