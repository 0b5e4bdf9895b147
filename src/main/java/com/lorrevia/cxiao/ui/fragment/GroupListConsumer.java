/*
 * RxJava consumer that, once a group list arrives, has VoterRangeFragment load data for the index
 * and list captured at construction. The received groups themselves are not passed on.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

class GroupListConsumer implements io.reactivex.functions.Consumer<List<AGroup>> {
    final VoterRangeFragment outer;
    final int index;
    final List list;

    GroupListConsumer(VoterRangeFragment outer, int index, List list) {
        this.outer = outer;
        this.index = index;
        this.list = list;
    }

    @Override
    public void accept(List<AGroup> groups) throws Exception {
        outer.loadData(index, list);
    }
}
