/*
 * An RxJava Consumer that hands each received member list, together with the list captured at
 * construction, to a static method of VisibleRangeFragment for that fragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

class GroupMemberConsumer implements io.reactivex.functions.Consumer<List<AGroupMember>>{
    final VisibleRangeFragment fragment;
    final List existing;

    GroupMemberConsumer(VisibleRangeFragment fragment, List existing) {
        this.fragment = fragment;
        this.existing = existing;
    }

    @Override
    public void accept(List<AGroupMember> members) throws Exception {
        VisibleRangeFragment.access$6700(fragment, members, existing);
    }
}
