/*
 * Observes the unread count result and writes it into the activity's second unread indicator.
 * Errors are left to the ResponseObserver base handling.
 */
package com.lorrevia.cxiao.ui;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.ui.view.UnreadIndicatorView;

/**
 * Shows the unread message count on the messages tab, the second indicator.
 */
class UnreadCountObserver extends ResponseObserver<Integer> {

    final MainTabActivity owner;

    UnreadCountObserver(MainTabActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Integer count) {
        // Index 1 is read below, so nothing happens until at least two indicators exist.
        if (owner.unreadIndicators.size() < 2) {
            return;
        }
        UnreadIndicatorView indicator = owner.unreadIndicators.get(1);
        if (indicator != null) {
            // A null count shows as 0.
            indicator.setCount(count == null ? 0 : count);
        }
    }
}
