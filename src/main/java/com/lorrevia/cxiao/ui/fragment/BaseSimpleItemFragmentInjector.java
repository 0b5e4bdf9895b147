/*
 * Sets BaseSimpleItemFragment.title from the "title" argument and binds no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class BaseSimpleItemFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final BaseSimpleItemFragment instance = (BaseSimpleItemFragment) object;
        final Bundle args = instance.getArguments();
        // The fragment must already hold an argument Bundle; a missing "title" key gives null.
        instance.title = args.getString("title");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
