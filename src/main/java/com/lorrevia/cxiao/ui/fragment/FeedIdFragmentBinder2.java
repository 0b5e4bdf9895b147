/*
 * Loads a FeedIdFragment's feedId and its needToReturnFeedId flag from its arguments, and binds no
 * views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class FeedIdFragmentBinder2 implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        FeedIdFragment target = (FeedIdFragment) fragment;
        Bundle args = target.getArguments();
        target.feedId = args.getString("feed_id");
        // The flag falls back to false when "EXTRA_NEED_TO_RETURN_FEED_ID" is absent from the
        // Bundle.
        target.needToReturnFeedId = args.getBoolean("EXTRA_NEED_TO_RETURN_FEED_ID", false);
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
