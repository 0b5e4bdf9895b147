/*
 * When the panel's hide animation ends, hides the overlay and the snapshot view, frees the
 * snapshot and clears both animation flags.
 */
package com.lorrevia.cxiao.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Removes the "+" panel and its blurred snapshot once the panel has shrunk away.
 */
class HideAnimationListener extends AnimatorListenerAdapter {

    final MainTabActivity owner;

    HideAnimationListener(MainTabActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.addPanelOverlay.setVisibility(View.GONE);
        owner.snapshotView.setVisibility(View.GONE);
        owner.clearSnapshot();
        // Both flags are cleared together under owner.animationLock, so code holding that lock
        // sees them change at once.
        synchronized (owner.animationLock) {
            owner.isAnimatingIn = false;
            owner.isAnimatingOut = false;
        }
    }
}
