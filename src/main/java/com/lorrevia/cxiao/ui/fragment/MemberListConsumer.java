/*
 * When a member list is emitted, the emitted list itself is ignored. The list and map captured at
 * construction go to RecognitionSelectFragment.access$6200, and then the selection marks and the
 * select-all state are refreshed, in that order.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.HashMap;
import java.util.List;

class MemberListConsumer implements io.reactivex.functions.Consumer<List<AGroupMember>> { final RecognitionSelectFragment outer; final List members; final HashMap cache; MemberListConsumer(RecognitionSelectFragment fragment, List list, HashMap map) { super();
        outer = fragment;
        members = list;
        cache = map; }

    @Override
    public void accept(final List<AGroupMember> memberOptions) throws Exception {
        RecognitionSelectFragment.access$6200(outer, members, cache);
        outer.refreshSelected();
        outer.updateSelectAllState();
    }
}
