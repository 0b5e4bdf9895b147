/*
 * RxJava consumer that replaces the data of VisibleRangeFragment3's adapter with each list it
 * receives, so every emission redraws the whole list.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

import io.reactivex.functions.Consumer;

class SearchListConsumer implements Consumer<List<Object>> {
    final VisibleRangeFragment3 fragment;

    SearchListConsumer(VisibleRangeFragment3 visibleRangeFragment3) {
        fragment = visibleRangeFragment3;
    }

    @Override
    public void accept(List<Object> list) throws Exception {
        this.fragment.adapter.setNewData(list);
    }
}
