/*
 * Copies the "app_range" argument into a RecognitionPublishFragment's rangeTitle; bindViews does
 * nothing.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class RangeFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        RecognitionPublishFragment target = (RecognitionPublishFragment) fragment;
        // Requires an arguments Bundle, and an absent key leaves rangeTitle null.
        Bundle args = target.getArguments();
        target.rangeTitle = args.getString("app_range");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
