/*
 * Hands each emitted member list, together with the member list given at construction, to the
 * owner's markSelectedMembers.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

import io.reactivex.functions.Consumer;

class MemberFilterConsumer implements Consumer<List<AGroupMember>> {
    final ReserveApproverFragment owner;
    final List members;

    MemberFilterConsumer(ReserveApproverFragment owner, List members) {
        this.owner = owner;
        this.members = members;
    }

    @Override
    public void accept(List<AGroupMember> list) throws Exception {
        owner.markSelectedMembers(list, members);
    }
}
