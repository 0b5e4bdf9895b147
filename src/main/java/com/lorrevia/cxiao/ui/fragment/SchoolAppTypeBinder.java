/*
 * Copies two strings from SchoolAppTypeFragment's arguments into its fields and binds no views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class SchoolAppTypeBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        SchoolAppTypeFragment leaveTypeSelectFragment = (SchoolAppTypeFragment) target;
        Bundle _bundle = leaveTypeSelectFragment.getArguments();
        // school_id goes into leaveTypeStart and app_type into leaveTypeEnd. Either becomes null
        // if its key is missing.
        leaveTypeSelectFragment.leaveTypeStart = _bundle.getString("school_id");
        leaveTypeSelectFragment.leaveTypeEnd = _bundle.getString("app_type");
    }
}
