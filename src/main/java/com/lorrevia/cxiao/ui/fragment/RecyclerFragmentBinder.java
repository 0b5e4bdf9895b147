/*
 * Gives a RecyclerFragment its feedId from feed_id and its recyclerView from recycler_view.
 * FavorListFragmentBinder reads the same pair, but stores the feed_id value as groupNo instead.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;

import inject.args.binder.api.ArgumentBinder;

public final class RecyclerFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final RecyclerFragment finalTarget = (RecyclerFragment) target;

        Bundle args = finalTarget.getArguments();
        String feedIdRawData = args.getString("feed_id");
        finalTarget.feedId = feedIdRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final RecyclerFragment finalTarget = (RecyclerFragment) target;

        finalTarget.recyclerView = (CXRecyclerView) ((View) source).findViewById(R.id.recycler_view);
    }
}
