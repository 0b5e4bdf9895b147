/*
 * Reads EvaluationFragment's arguments: title from "school_name", schoolId, date from "DATE", and
 * cardMode from "look_detail". No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class EvaluationFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final EvaluationFragment instance = (EvaluationFragment) object;
        final Bundle args = instance.getArguments();
        instance.title = args.getString("school_name");
        instance.schoolId = args.getString("school_id");
        instance.date = args.getString("DATE");
        // cardMode is false unless the Bundle holds true under "look_detail".
        instance.cardMode = args.getBoolean("look_detail", false);
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
