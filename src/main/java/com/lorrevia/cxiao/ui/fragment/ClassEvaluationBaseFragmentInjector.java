/*
 * Binds ClassEvaluationBaseFragment. bindArguments decodes an optional AEvaluation and reads
 * category, classId and isCreate from the Bundle. bindViews stores the evaluation recycler and the
 * picker ViewStub from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AEvaluation;
import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class ClassEvaluationBaseFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final ClassEvaluationBaseFragment instance = (ClassEvaluationBaseFragment) object;
        final Bundle args = instance.getArguments();

        final String tempEvaluation = args.getString("aevaluation_item");
        if (tempEvaluation != null) {
            instance.evaluation = (AEvaluation) IntentExtras.decode(
                tempEvaluation, args.getString("aevaluation_item::type"), null, null
            );
        }

        // Keys and fields do not share names: aevaluation_date fills category and
        // aevaluation_school_id fills classId.
        instance.category = args.getString("aevaluation_date");
        instance.classId = args.getString("aevaluation_school_id");
        // Defaults to true: a Bundle without "aevaluation_card" sets isCreate true, while an
        // explicit false is kept.
        instance.isCreate = args.getBoolean("aevaluation_card", true);
    }

    @Override
    public void bindViews(Object object, Object view) {
        final ClassEvaluationBaseFragment instance = (ClassEvaluationBaseFragment) object;
        final View container = (View) view;
        instance.recyclerView = (com.lorrevia.cxiao.ui.view.CXRecyclerView) container.findViewById(R.id.rcy_evaluation);
        instance.pickerStub = (android.view.ViewStub) container.findViewById(R.id.view_stub_selector);
    }
}
