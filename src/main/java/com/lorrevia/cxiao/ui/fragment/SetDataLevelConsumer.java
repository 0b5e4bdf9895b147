/*
 * Rx consumer that writes the emitted level into every CourseNode in the host
 * PatrolPublishFragment's adapter data and skips rows of other types. It does not redraw the list
 * itself.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.CourseNode;

import java.util.List;

import io.reactivex.functions.Consumer;

class SetDataLevelConsumer implements Consumer<Integer> {
    final PatrolPublishFragment host;

    SetDataLevelConsumer(PatrolPublishFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Integer level) throws Exception {
        List<Object> items = host .patrolAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof CourseNode) {
                ((CourseNode)o).setLevel(level);
            }
        }
    }
}
