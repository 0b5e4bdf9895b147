/*
 * Unpacks a two-slot Object[] from an Rx stream: the List in slot 0 goes to the fragment's search
 * watcher, then with the HashMap in slot 1 to applySections.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.HashMap;
import java.util.List;

class DualResultConsumer implements io.reactivex.functions.Consumer<Object[]> {

    final TeamSelectableFragment fragment;

    DualResultConsumer(TeamSelectableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object[] result) throws Exception {
        List list = (List) result[0];
        fragment.searchWatcher.setItems(list);
        HashMap sections = (HashMap) result[1];
        fragment.applySections(list, sections);
    }
}
