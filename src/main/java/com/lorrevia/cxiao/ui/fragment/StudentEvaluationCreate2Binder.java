/*
 * Reads the app_range string into StudentEvaluationCreateFragment2's range field and binds no
 * views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class StudentEvaluationCreate2Binder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        StudentEvaluationCreateFragment2 studentEvaluationCreateFragment2 = (StudentEvaluationCreateFragment2) target;
        Bundle _bundle = studentEvaluationCreateFragment2.getArguments();
        // A missing app_range leaves range as null.
        studentEvaluationCreateFragment2.range = _bundle.getString("app_range");
    }
}
