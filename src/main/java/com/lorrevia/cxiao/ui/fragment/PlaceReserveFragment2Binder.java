/*
 * Sets a PlaceReserveFragment2's schoolId, gradeId and classId from the "EXTRA_SCHOOL_ID",
 * "EXTRA_START_TIME" and "EXTRA_END_TIME" arguments, in that order. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class PlaceReserveFragment2Binder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PlaceReserveFragment2 target = (PlaceReserveFragment2) fragment;
        // Each field is null when its key is absent.
        Bundle args = target.getArguments();
        target.schoolId = args.getString("EXTRA_SCHOOL_ID");
        target.gradeId = args.getString("EXTRA_START_TIME");
        target.classId = args.getString("EXTRA_END_TIME");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
