/*
 * Stores a GradeSelectFragment's school_id argument in groupKey, null when absent. The arguments
 * Bundle must exist. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class SchoolIdFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final GradeSelectFragment finalTarget = (GradeSelectFragment) target;
        Bundle args = finalTarget.getArguments();
        String groupKeyRawData = args.getString("school_id");
        finalTarget.groupKey = groupKeyRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
