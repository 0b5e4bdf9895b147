/*
 * Runs when a member list arrives for VisibleRangeFragment. It applies the members list and rights
 * map captured at construction through the fragment's access$6200 accessor, then refreshes the
 * selection and the select-all state, in that order.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.HashMap;
import java.util.List;

class MemberListConsumer3 implements io.reactivex.functions.Consumer<List<AGroupMember>> {
    final VisibleRangeFragment fragment;
    final List members;
    final HashMap rightsMap;

    MemberListConsumer3(VisibleRangeFragment visibleRangeFragment, List list, HashMap hashMap) {
        this.fragment = visibleRangeFragment;
        this.members = list;
        this.rightsMap = hashMap;
        
    }

    @Override
    public void accept(List<AGroupMember> list) throws Exception {
        // The emitted list argument is not read; only the captured list and map are passed on.
        VisibleRangeFragment.access$6200(this.fragment, this.members, this.rightsMap);
        this.fragment.refreshSelected();
        this.fragment.updateSelectAllState();
    }
}
