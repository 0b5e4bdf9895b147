package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Shows the member list given at construction, not the emitted list.
 */
class MemberListConsumer4 implements Consumer<List<AGroupMember>> {
    final ReserveApproverFragment owner;
    final List members;

    MemberListConsumer4(ReserveApproverFragment owner, List members) {
        this.owner = owner;
        this.members = members;
    }

    @Override
    public void accept(List<AGroupMember> list) throws Exception {
        // The emitted list is ignored. The constructor's members fill the list and the search
        // watcher, then refreshSelected redraws.
        owner.recyclerView.setMultiTypeData(members, owner.adapter, owner.viewTypeCounts);
        owner.recyclerView.showEmptyView();
        owner.searchWatcher.setMembers(members);
        owner.refreshSelected();
    }
}
