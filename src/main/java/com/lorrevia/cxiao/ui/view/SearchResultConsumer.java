/*
 * Hands filtered results to the watcher's listener with byFilter true, then disposes the watcher's
 * subscription and clears it.
 */
package com.lorrevia.cxiao.ui.view;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

class SearchResultConsumer implements io.reactivex.functions.Consumer<List<AGroupMember>> {
    final SearchTextWatcher w;

    SearchResultConsumer(SearchTextWatcher w) {
        this.w = w;
    }

    @Override
    public void accept(List<AGroupMember> aGroupMembers) throws Exception {
        if (w.listener != null) {
            w.listener.onResult(aGroupMembers, true);
        }
        w.disposable.dispose();
        // Nulling the field marks that no search is pending, so the next search has nothing to
        // dispose.
        w.disposable = null;
    }
}
