/*
 * RxJava consumer that passes each emitted group list, together with the groups list captured at
 * construction, to the owning VoterRangeFragment's collectGroupNos.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

import io.reactivex.functions.Consumer;

class GroupListConsumer2 implements Consumer<List<AGroup>> {
    final VoterRangeFragment owner;
    final List groups;
    GroupListConsumer2(VoterRangeFragment owner, List groups) {
        this.owner = owner;
        this.groups = groups;
    }

    @Override
    public void accept(List<AGroup> groupList) throws Exception {
        this.owner.collectGroupNos(groupList,groups);
    }
}
