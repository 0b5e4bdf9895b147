/*
 * Forwards a successfully loaded AttendanceSet to the owning fragment's onMembersLoaded. Errors
 * get the default ResponseObserver handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class ListObserver2 extends ResponseObserver<AttendanceSet> {

    final AnswererIdentityFragment owner;

    ListObserver2(AnswererIdentityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AttendanceSet data) {
        owner.onMembersLoaded(data);
    }
}
