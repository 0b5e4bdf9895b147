/*
 * Passes each non-null member response to GroupMemberSelectFragment2.onMembersLoaded; a null
 * response is ignored, and errors get the base ResponseObserver handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.arch.ResponseObserver;

class UserDataObserver extends ResponseObserver<AttendanceSet> {
    final GroupMemberSelectFragment2 owner;

    UserDataObserver(GroupMemberSelectFragment2 groupMemberSelectFragment2) {
        owner = groupMemberSelectFragment2;
    }

    @Override
    public void onSuccess(AttendanceSet data) {
        if (null != data) {
            owner.onMembersLoaded(data);
        }
    }
}
