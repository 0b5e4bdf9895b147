package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the member sections once the voter state has been applied, with the selection strip and
 * the select-all box brought up to date.
 */
class VoterStateConsumer implements io.reactivex.functions.Consumer<List<AGroupMember>> {

    final VoterSelectFragment owner;
    final List allMembers;
    final HashMap<String, Integer> sectionIndex;

    VoterStateConsumer(VoterSelectFragment owner, List allMembers, HashMap<String, Integer> sectionIndex) {
        this.owner = owner;
        this.allMembers = allMembers;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void accept(List<AGroupMember> members) {
        owner.applyBaseSections(allMembers, sectionIndex);
        owner.refreshSelected();
        owner.updateSelectAllState();
    }
}
