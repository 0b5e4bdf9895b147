/*
 * Sets AttendanceTimeFragment's schoolId from its arguments; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class SchoolIdBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        AttendanceTimeFragment attendanceTimeFragment = (AttendanceTimeFragment) target;
        Bundle _bundle = attendanceTimeFragment.getArguments();
        // getString gives null when school_id is missing, so schoolId may be null.
        attendanceTimeFragment.schoolId = _bundle.getString("school_id");
    }
}
