package com.lorrevia.cxiao.ui;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Shows the "+" panel without a blurred background when the snapshot failed.
 */
class SnapshotErrorConsumer implements Consumer<Throwable> {

    final MainTabActivity owner;

    SnapshotErrorConsumer(MainTabActivity owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable error) {
        AppLog.debug("MainTabActivity", "snapshot blur failed: " + error);
        owner.snapshotView.setVisibility(View.GONE);
        owner.showAddPanel(owner.addToggleButton);
    }
}
