/*
 * Copies the app_type and app_range string arguments into a GroupSelectFragment2's type and range
 * fields. Each is null when its key is missing, and no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class GroupSelectFragment2Binder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final GroupSelectFragment2 finalTarget = (GroupSelectFragment2) target;
        Bundle args = finalTarget.getArguments();
        String typeRawData = args.getString("app_type");
        finalTarget.type = typeRawData;
        String rangeRawData = args.getString("app_range");
        finalTarget.range = rangeRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
