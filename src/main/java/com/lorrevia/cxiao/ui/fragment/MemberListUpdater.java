/*
 * Passes each emitted member list, together with the list captured at construction, to
 * GroupMemberSelectFragment2.markSelectedMembers, which compares the two.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

class MemberListUpdater implements io.reactivex.functions.Consumer<List<AGroupMember>> { final GroupMemberSelectFragment2 outer; final List list; MemberListUpdater(GroupMemberSelectFragment2 fragment, List list) { super();
        outer = fragment;
        this.list = list; }

    @Override
    public void accept(final List<AGroupMember> members) throws Exception {
        outer.markSelectedMembers(members, list);
    }
}
