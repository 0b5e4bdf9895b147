package com.lorrevia.cxiao.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Marks the "+" panel as shown once its reveal ends, so the next tap hides it.
 */
class ShowAnimationListener extends AnimatorListenerAdapter {

    final MainTabActivity owner;

    ShowAnimationListener(MainTabActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        synchronized (owner.animationLock) {
            owner.isAnimatingIn = false;
            owner.isAnimatingOut = true;
        }
    }
}
