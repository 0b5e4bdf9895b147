/*
 * Receives a list of group members and passes it to VoterSelectFragment.applyVoterState, together
 * with the members list given at construction.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

class MemberListConsumer2 implements io.reactivex.functions.Consumer<List<AGroupMember>> {

    final VoterSelectFragment owner;

    final List members;

    MemberListConsumer2(VoterSelectFragment vsf, List members) {
        owner = vsf;
        this.members = members;
    }

    @Override
    public void accept(List<AGroupMember> disableIds) throws Exception {
        owner.applyVoterState(disableIds, members);
    }
}
