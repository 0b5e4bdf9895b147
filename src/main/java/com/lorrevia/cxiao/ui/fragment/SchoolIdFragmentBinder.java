package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import e.n.a.a.b_2;

public final class SchoolIdFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        final GradeSelectFragment finalTarget = (GradeSelectFragment) target;
        Bundle args = finalTarget.getArguments();
        // groupKey is filled from the "school_id" key and stays null when that key is absent.
        String groupKeyRawData = args.getString("school_id");
        finalTarget.groupKey = groupKeyRawData;
    }

    @Override
    public void a(Object target, Object source) {
    }
}
