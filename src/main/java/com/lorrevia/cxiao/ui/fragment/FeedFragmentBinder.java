/*
 * Reads the "feed_id" string argument into a PatrolFragment's feedId field, with no views to bind.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class FeedFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PatrolFragment target = (PatrolFragment) fragment;
        // getString returns null for an absent key, so feedId may end up null.
        Bundle args = target.getArguments();
        target.feedId = args.getString("feed_id");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
