/*
 * Copies the "app_type" and "app_range" strings from a PublishTargetFragment's arguments into its
 * fields, and binds no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class AppRangeFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PublishTargetFragment target = (PublishTargetFragment) fragment;
        // The fragment must have an arguments Bundle before this runs, and a missing key leaves
        // its field null.
        Bundle args = target.getArguments();
        target.appType = args.getString("app_type");
        target.appRange = args.getString("app_range");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
