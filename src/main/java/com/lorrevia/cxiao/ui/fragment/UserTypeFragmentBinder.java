package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import e.n.a.a.b_2;

public final class UserTypeFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        // Reads the user type and unique id for CourseAdjustmentListFragment. Both stay null if
        // absent, and a null Bundle throws.
        final CourseAdjustmentListFragment finalTarget = (CourseAdjustmentListFragment) target;
        Bundle args = finalTarget.getArguments();
        String userTypeRawData = args.getString("EXTRA_USER_TYPE");
        finalTarget.userType = userTypeRawData;
        String userUniqueIdRawData = args.getString("EXTRA_USER_UNIQUE_ID");
        finalTarget.userUniqueId = userUniqueIdRawData;
    }

    @Override
    public void a(Object target, Object source) {
    }
}
