/*
 * Copies the "sub_title" argument into an AppSearchFragment's title2 field, and binds no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class SubTitleFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        AppSearchFragment target = (AppSearchFragment) fragment;
        // The fragment must have arguments set, and an absent key gives null.
        Bundle args = target.getArguments();
        target.title2 = args.getString("sub_title");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
