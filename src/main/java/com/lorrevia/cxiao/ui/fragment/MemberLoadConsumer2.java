/*
 * Runs RecognitionSelectFragment.markSelectedMembers on the members emitted by the stream,
 * matching them against the item list fixed when this consumer was created.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

class MemberLoadConsumer2 implements io.reactivex.functions.Consumer<List<AGroupMember>> {
    final RecognitionSelectFragment fragment;
    final List members;
    MemberLoadConsumer2(RecognitionSelectFragment fragment, List members) {
        this.fragment = fragment;
        this.members = members;
    }

    @Override
    public void accept(List<AGroupMember> members) throws Exception {
        fragment.markSelectedMembers(members, this.members);
    }
}
