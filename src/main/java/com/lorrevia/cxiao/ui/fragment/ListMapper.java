/*
 * Maps an ItemListHolder to a two-element array: its item list first, then the section index that
 * the given GroupTeamListFragment builds from that same list.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.ItemListHolder;

import java.util.List;

class ListMapper implements io.reactivex.functions.Function<ItemListHolder, Object[]> {
    final GroupTeamListFragment converter;

    ListMapper(GroupTeamListFragment fragment) {
        this.converter = fragment;
    }

    @Override
    public Object[] apply(ItemListHolder itemListHolder) throws Exception {
        List data = itemListHolder.getItems();
        return new Object[]{data, converter.buildSectionIndex(data)};
    }
}
