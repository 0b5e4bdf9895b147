/*
 * Runs once a member list has loaded. It reapplies the members and map captured when it was built
 * to the owning fragment, then updates that fragment's select-all state and selected display, in
 * that order.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

class MemberLoadConsumer3 implements Consumer<List<AGroupMember>> {
    final WorkOrderMemberFragment owner;

    final List members;
    final HashMap map;

    MemberLoadConsumer3(WorkOrderMemberFragment owner, List members, HashMap map) {
        this.owner = owner;

        this.members = members;
        this.map = map;
    }

    @Override
    public void accept(List<AGroupMember> aGroupMembers) throws Exception {
        // The list handed to accept is not read; only the captured members and map are applied.
        owner.applySections(members, map);
        owner.updateSelectAllState();
        owner.refreshSelected();
    }
}
