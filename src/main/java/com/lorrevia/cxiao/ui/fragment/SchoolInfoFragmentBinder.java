package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import e.n.a.a.b_2;

public final class SchoolInfoFragmentBinder implements b_2 {
    /**
     * Fills CampusSelectFragment from its arguments. Both fields stay null when their keys are
     * absent, and a null Bundle throws.
     */
    @Override
    public void a(Object target) {
        final CampusSelectFragment finalTarget = (CampusSelectFragment) target;
        Bundle args = finalTarget.getArguments();
        String campusIdRawData = args.getString("school_id");
        finalTarget.campusId = campusIdRawData;
        String campusKeyRawData = args.getString("from_school_info_fragment");
        finalTarget.campusKey = campusKeyRawData;
    }

    @Override
    public void a(Object target, Object source) {
    }
}
