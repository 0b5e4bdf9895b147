package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

/**
 * Shows the members found for the search; a null result leaves the list as it is.
 */
class GroupInfoObserver2 extends ResponseObserver<AttendanceSet> {
    final MemberSearchFragment owner;

    GroupInfoObserver2(MemberSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AttendanceSet members) {
        if (members != null) {
            owner.onMembersLoaded(members);
        }
    }
}
