/*
 * Stores the EditText with id keyword in BaseSearchSelectFragment.searchInput when bindViews gets
 * the inflated root; there are no arguments to bind.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class SearchKeywordViewInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object instance) {
    }

    @Override
    public void bindViews(Object object, Object view) {
        final BaseSearchSelectFragment instance = (BaseSearchSelectFragment) object;
        final View container = (View) view;
        // Null if the layout lacks that id.
        instance.searchInput = (android.widget.EditText) container.findViewById(R.id.keyword);
    }
}
