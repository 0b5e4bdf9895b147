/*
 * Binds only the recycler view of RefreshRecyclerFragment, found by R.id.recycler_view in the root
 * view handed to bindViews; there are no arguments to read.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class BaseRecyclerFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object instance) {
    }

    @Override
    public void bindViews(Object object, Object view) {
        final RefreshRecyclerFragment instance = (RefreshRecyclerFragment) object;
        final View container = (View) view;
        // A layout without that id leaves recyclerView null.
        instance.recyclerView = (com.lorrevia.cxiao.ui.view.CXRecyclerView) container.findViewById(R.id.recycler_view);
    }
}
