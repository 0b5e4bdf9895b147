/*
 * RxJava consumer that ignores the list it receives. Using the members and counts captured at
 * construction, it applies the sections, then refreshes the selection and updates the select-all
 * state, in that order.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

class MembersLoadConsumer implements Consumer<List> {
    final ApprovalPersonFragment fragment;
    final List members;
    final HashMap counts;

    MembersLoadConsumer(ApprovalPersonFragment approvalPersonFragment, List list, HashMap hashMap) {
        fragment = approvalPersonFragment;
        members = list;
        counts = hashMap;
    }

    @Override
    public void accept(List list) throws Exception {
        fragment.applySections(members, counts);
        fragment.refreshSelected();
        fragment.updateSelectAllState();
    }
}
