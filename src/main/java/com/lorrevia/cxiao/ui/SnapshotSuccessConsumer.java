/*
 * Receives the blurred bitmap and keeps it in the activity's snapshotBitmap. It shows the bitmap
 * in the snapshot view before opening the panel from the add toggle button, so the panel appears
 * over it.
 */
package com.lorrevia.cxiao.ui;

import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Shows the blurred snapshot behind the "+" panel and reveals the panel.
 */
class SnapshotSuccessConsumer implements Consumer<Bitmap> {

    final MainTabActivity owner;

    SnapshotSuccessConsumer(MainTabActivity owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Bitmap bitmap) {
        owner.snapshotBitmap = bitmap;
        owner.snapshotView.setImageBitmap(bitmap);
        owner.snapshotView.setVisibility(View.VISIBLE);
        owner.showAddPanel(owner.addToggleButton);
    }
}
