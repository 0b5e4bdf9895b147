/*
 * Runs when a member load emits: it pushes the list and map captured at construction into the
 * select fragment, then refreshes the selected marks and the select-all state; the emitted list
 * itself is not read.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.HashMap;
import java.util.List;

class MemberLoadConsumer implements io.reactivex.functions.Consumer<List<AGroupMember>> {
    final GroupMemberSelectFragment2 owner;
    final List members;
    final HashMap memberMap;

    MemberLoadConsumer(GroupMemberSelectFragment2 groupMemberSelectFragment, List list,
            HashMap map) {
        owner = groupMemberSelectFragment;
        members = list;
        memberMap = map;
    }

    @Override
    public void accept(List<AGroupMember> aGroupMembers) throws Exception {
        // Sections are applied first so the two later refreshes work from the new data.
        owner.applySections(members, memberMap);
        owner.refreshSelected();
        owner.updateSelectAllState();
    }
}
