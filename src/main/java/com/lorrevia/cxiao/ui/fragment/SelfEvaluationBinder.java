/*
 * Prepares SelfEvaluationFragment. bindViews finds the select-all row, the search field and a
 * second list in the given view. bindArguments reads the app_range string into range.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;

import inject.args.binder.api.ArgumentBinder;

public final class SelfEvaluationBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        SelfEvaluationFragment selfEvaluationFragment = (SelfEvaluationFragment) target;
        View v = (View) source;
        selfEvaluationFragment.selectAllLayout = (LinearLayout) v.findViewById(R.id.ll_all);
        selfEvaluationFragment.searchInput = (EditText) v.findViewById(R.id.keyword);
        // The list under recycler_selecte must be a CXRecyclerView; it is stored as recyclerView2.
        selfEvaluationFragment.recyclerView2 = (CXRecyclerView) v.findViewById(R.id.recycler_selecte);
    }

    @Override
    public void bindArguments(Object target) {
        SelfEvaluationFragment selfEvaluationFragment = (SelfEvaluationFragment) target;
        Bundle _bundle = selfEvaluationFragment.getArguments();
        // range is assigned unconditionally, and becomes null without app_range.
        selfEvaluationFragment.range = _bundle.getString("app_range");
    }
}
