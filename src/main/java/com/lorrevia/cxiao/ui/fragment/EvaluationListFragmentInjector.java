/*
 * Sets EvaluationListFragment.query from the "school_id" argument. The field is null if that key
 * is absent, and no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class EvaluationListFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final EvaluationListFragment instance = (EvaluationListFragment) object;
        final Bundle args = instance.getArguments();
        instance.query = args.getString("school_id");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
