/*
 * Maps a member list to a two-element array holding the list and the section index the fragment
 * builds from it.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

class ListPairMapper implements io.reactivex.functions.Function<List, Object[]> {

    final GroupMemberTabFragment target;

    ListPairMapper(GroupMemberTabFragment target) {
        this.target = target;
    }

    @Override
    public Object[] apply(List list) throws Exception {
        // Consumers must read index 0 as the list and index 1 as the index.
        return new Object[]{list, target.buildSectionIndex(list)};
    }
}
