/*
 * Sets up a FavorListFragment. It stores the feed_id argument as groupNo, which is null when the
 * key is absent, and finds recyclerView under the recycler_view id of the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;

import inject.args.binder.api.ArgumentBinder;

public final class FavorListFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final FavorListFragment finalTarget = (FavorListFragment) target;

        Bundle args = finalTarget.getArguments();
        String groupNoRawData = args.getString("feed_id");
        finalTarget.groupNo = groupNoRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final FavorListFragment finalTarget = (FavorListFragment) target;

        // Null when source has no view with the recycler_view id.
        finalTarget.recyclerView = (CXRecyclerView) ((View) source).findViewById(R.id.recycler_view);
    }
}
