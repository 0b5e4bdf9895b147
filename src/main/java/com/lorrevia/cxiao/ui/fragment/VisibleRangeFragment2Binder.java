/*
 * Reads a single string argument into a VisibleRangeFragment2; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class VisibleRangeFragment2Binder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        VisibleRangeFragment2 arg = (VisibleRangeFragment2) target;
        Bundle bundle = arg.getArguments();
        // rangeId comes from the "feed_id" key and is null when it is missing.
        arg.rangeId = bundle.getString("feed_id");
    }
}
