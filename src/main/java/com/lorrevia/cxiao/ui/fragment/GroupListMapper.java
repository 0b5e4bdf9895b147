package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.ItemListHolder;

import java.util.ArrayList;
import java.util.List;

class GroupListMapper implements io.reactivex.functions.Function<ItemListHolder, Object[]> {

    final TeamSelectableFragment adapter;

    GroupListMapper(TeamSelectableFragment adapter) {
        this.adapter = adapter;
    }

    /**
     * Wraps each AGroup in a TeamItem and keeps other entries unchanged in their
     * original order. For example, [header, g1, g2] gives selectedCount 2.
     */
    @Override
    public Object[] apply(ItemListHolder holder) throws Exception {
        List<?> oldList = holder.getItems();
        List<Object> newList = new ArrayList<>();

        int selected = 0;
        for (Object o : oldList) {
            if (o instanceof AGroup) {
                newList.add(adapter.new TeamItem((AGroup) o));
                selected++;
            } else {
                newList.add(o);
            }
        }

        // Every wrapped group is counted. The count is stored before buildSectionIndex runs.
        adapter.selectedCount = selected;
        // Returns a two-element array: the new list, then its section index.
        return new Object[]{newList, adapter.buildSectionIndex(newList)};
    }
}
