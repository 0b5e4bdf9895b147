/*
 * Gives a StudentWorkCommitFragment its feedId from the feed_id argument, null if that key is
 * absent. The arguments Bundle itself must exist. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class FeedIdFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final StudentWorkCommitFragment finalTarget = (StudentWorkCommitFragment) target;

        Bundle args = finalTarget.getArguments();
        String feedIdRawData = args.getString("feed_id");
        finalTarget.feedId = feedIdRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
