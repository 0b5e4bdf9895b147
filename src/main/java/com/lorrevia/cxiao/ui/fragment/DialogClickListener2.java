package com.lorrevia.cxiao.ui.fragment;

import android.content.DialogInterface;

class DialogClickListener2 implements DialogInterface.OnClickListener {

    final FeedViewController controller;

    DialogClickListener2(FeedViewController controller) {
        this.controller = controller;
    }

    /**
     * A fragment that implements FeedFilter can stop this by returning true from interceptDelete.
     * Otherwise pendingFeedId is passed to submitDelete.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (controller.fragment instanceof FeedViewController.FeedFilter) {
            final FeedViewController.FeedFilter filter = (FeedViewController.FeedFilter) controller.fragment;
            if (filter.interceptDelete(controller.pendingFeedId)) return;
        }

        FeedViewController.submitDelete(controller, controller.pendingFeedId);
    }
}
