/*
 * RxJava consumer that hands a loaded result list to BaseSearchSelectFragment for display, then
 * reapplies its preselection so it runs against the newly shown items.
 */
package com.lorrevia.cxiao.ui.fragment;

import java.util.List;

import io.reactivex.functions.Consumer;

class ListRefreshConsumer implements Consumer<List> {

    final BaseSearchSelectFragment fragment;

    ListRefreshConsumer(BaseSearchSelectFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void accept(List data) throws Exception {
        fragment.showResults(data);
        fragment.applyPreselected();
    }
}
