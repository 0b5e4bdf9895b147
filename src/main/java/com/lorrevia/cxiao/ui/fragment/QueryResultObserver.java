/*
 * Passes a loaded AttendanceSet to GroupMemberTabFragment.onMembersLoaded and skips null data.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.AttendanceSet;

class QueryResultObserver extends ResponseObserver<AttendanceSet> {

    final GroupMemberTabFragment owner;

    QueryResultObserver(GroupMemberTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AttendanceSet data) {
        if (data != null) {
            owner.onMembersLoaded(data);
        }
    }
}
