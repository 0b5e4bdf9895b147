/*
 * RxJava consumer that asks ApprovalPersonFragment to mark selected entries, passing the list it
 * receives together with the member list captured at construction.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

import io.reactivex.functions.Consumer;

class MembersCallback implements Consumer<List> {
    final ApprovalPersonFragment fragment;
    final List members;

    MembersCallback(ApprovalPersonFragment approvalPersonFragment, List list) {
        fragment = approvalPersonFragment;
        members = list;
    }

    @Override
    public void accept(List list) throws Exception {
        fragment.markSelected(list, members);
    }
}
