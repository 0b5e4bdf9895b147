/*
 * Gives a CampusSelectFragment its campusId from the from_school_info_fragment key and its
 * campusKey from school_id. Each is null when missing, and no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class SchoolInfoFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final CampusSelectFragment finalTarget = (CampusSelectFragment) target;
        Bundle args = finalTarget.getArguments();
        String campusIdRawData = args.getString("from_school_info_fragment");
        finalTarget.campusId = campusIdRawData;
        String campusKeyRawData = args.getString("school_id");
        finalTarget.campusKey = campusKeyRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
    }
}
