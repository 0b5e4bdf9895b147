/*
 * Fills a TeamMineFragment's schoolId from "EXTRA_USER_TYPE" and its userId from "person_id";
 * bindViews has nothing to bind.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class PersonFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        TeamMineFragment target = (TeamMineFragment) fragment;
        // Absent keys yield null fields.
        Bundle args = target.getArguments();
        target.schoolId = args.getString("EXTRA_USER_TYPE");
        target.userId = args.getString("person_id");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
