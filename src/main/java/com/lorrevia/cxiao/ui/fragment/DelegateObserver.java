/*
 * Passes a successfully loaded attendance set on to the owning voter-select fragment; error
 * handling stays with ResponseObserver.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class DelegateObserver extends ResponseObserver<AttendanceSet> {
    final VoterSelectFragment host;

    DelegateObserver(VoterSelectFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(AttendanceSet atts) {
        host.onMembersLoaded(atts);
    }
}
