/*
 * Receives a finished search on the main thread and passes it to the owner's listener with done
 * set to true. It then disposes and clears the owner's subscription, so the next search starts
 * from null.
 */
package com.lorrevia.cxiao.ui.view.filter;

import io.reactivex.functions.Consumer;

import java.util.List;

class SearchConsumer implements Consumer<List> {
    final SearchTextWatcher owner;

    SearchConsumer(SearchTextWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void accept(List list) throws Exception {
        if (null != owner.listener) {
            owner.listener.onResults(list, true);
        }
        owner.disposable.dispose();
        owner.disposable = null;
    }
}
