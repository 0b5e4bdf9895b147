/*
 * Flattens a list of ContainerNode cells into one mixed list for PatrolItemListFragment. When the
 * catalog page's title is "2", each cell becomes a NamedValue header carrying the cell's name,
 * followed by all of that cell's children. Otherwise the cells pass through unchanged. For
 * example, under title "2", cells with three children and one child yield six entries.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.ContainerNode;
import com.lorrevia.cxiao.feed.NamedValue;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

class PatrolItemListMapper
implements Function<List<ContainerNode>, List> {

    final PatrolItemListFragment fragment;
    final CatalogPage itemType;

    PatrolItemListMapper(PatrolItemListFragment fragment_, CatalogPage itemType_) {
        fragment = fragment_;
        itemType = itemType_;
    }

    @Override
    public List apply(List<ContainerNode> rawCells) throws Exception {
        ArrayList<Object> result = new ArrayList<>();
        for (ContainerNode rawCell : rawCells) {
            if ("2".equals(itemType.getTitle())) {
                NamedValue value = new NamedValue();
                value.setName(rawCell.getName());
                result.add(value);
                result.addAll(rawCell.getChildren());
            } else {
                result.add(rawCell);
            }
        }
        return result;
    }
}
