/*
 * Copies the sub_title string from SearchGroupFragment's arguments into title3; no views are
 * bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class SubTitleBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        SearchGroupFragment searchGroupFragment = (SearchGroupFragment) target;
        Bundle _bundle = searchGroupFragment.getArguments();
        // title3 is null when sub_title is absent.
        searchGroupFragment.title3 = _bundle.getString("sub_title");
    }
}
