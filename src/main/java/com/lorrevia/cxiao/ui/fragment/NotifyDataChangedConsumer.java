/*
 * Rx consumer that ignores the emitted value, hides the host PatrolPublishFragment's progress
 * indicator and redraws its whole patrol list.
 */
package com.lorrevia.cxiao.ui.fragment;

import io.reactivex.functions.Consumer;

class NotifyDataChangedConsumer implements Consumer<Integer> {
    final PatrolPublishFragment host;

    NotifyDataChangedConsumer(PatrolPublishFragment host) {
        this.host = host;
    }

    @Override
    public void accept(Integer ignore) throws Exception {
        host .dismissProgress();
        host .patrolAdapter.notifyDataSetChanged();
    }
}
