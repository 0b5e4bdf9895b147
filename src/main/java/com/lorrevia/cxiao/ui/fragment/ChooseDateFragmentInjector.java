/*
 * Stores the PrefItemView with id pref_date in CountDownFragment.datePref when bindViews receives
 * the root view; the binder reads no arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class ChooseDateFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object instance) {
    }

    @Override
    public void bindViews(Object object, Object view) {
        final CountDownFragment instance = (CountDownFragment) object;
        final View container = (View) view;
        // A root lacking pref_date leaves datePref null.
        instance.datePref = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.pref_date);
    }
}
