/*
 * Stores the CXRecyclerView found under R.id.recycler_view in RecyclerFragment2 when bindViews
 * receives the inflated root; bindArguments is empty.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class BaseRecyclerViewFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object instance) {
    }

    @Override
    public void bindViews(Object object, Object view) {
        final RecyclerFragment2 instance = (RecyclerFragment2) object;
        final View container = (View) view;
        // A view of another class under that id makes the cast throw ClassCastException.
        instance.recyclerView = (com.lorrevia.cxiao.ui.view.CXRecyclerView) container.findViewById(R.id.recycler_view);
    }
}
