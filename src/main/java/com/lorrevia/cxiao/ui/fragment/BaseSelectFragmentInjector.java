/*
 * Copies the "empty_text" argument into BaseSelectFragment.title; nothing else is read and no
 * views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class BaseSelectFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final BaseSelectFragment instance = (BaseSelectFragment) object;
        final Bundle args = instance.getArguments();
        // Null when the key is missing.
        instance.title = args.getString("empty_text");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
