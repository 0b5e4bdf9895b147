/*
 * Copies four string arguments of CourseAdjustmentDetailFragment into its fields: the group
 * number, timetable id, user type and user unique id. Each key follows the EXTRA_ pattern, and any
 * missing key gives null.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class CourseAdjustmentDetailFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final CourseAdjustmentDetailFragment instance = (CourseAdjustmentDetailFragment) object;
        final Bundle args = instance.getArguments();
        instance.groupNo = args.getString("EXTRA_GROUP_NO");
        instance.timetableId = args.getString("EXTRA_TIMETABLE_ID");
        instance.userType = args.getString("EXTRA_USER_TYPE");
        instance.userUniqueId = args.getString("EXTRA_USER_UNIQUE_ID");

    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
