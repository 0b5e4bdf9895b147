/*
 * Stores the school_id argument of SubjectSelectFragment in its subjectId field and binds no
 * views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class SubjectSelectBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        SubjectSelectFragment subjectSelectFragment = (SubjectSelectFragment) target;
        Bundle _bundle = subjectSelectFragment.getArguments();
        // subjectId takes the school_id string, and is null when that key is missing.
        subjectSelectFragment.subjectId = _bundle.getString("school_id");
    }
}
