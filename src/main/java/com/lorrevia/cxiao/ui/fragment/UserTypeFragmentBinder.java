/*
 * Gives a CourseAdjustmentListFragment its userType and userUniqueId from EXTRA_USER_TYPE and
 * EXTRA_USER_UNIQUE_ID, both null when their keys are absent. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class UserTypeFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final CourseAdjustmentListFragment finalTarget = (CourseAdjustmentListFragment) target;
        Bundle args = finalTarget.getArguments();
        String userTypeRawData = args.getString("EXTRA_USER_TYPE");
        finalTarget.userType = userTypeRawData;
        String userUniqueIdRawData = args.getString("EXTRA_USER_UNIQUE_ID");
        finalTarget.userUniqueId = userUniqueIdRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
