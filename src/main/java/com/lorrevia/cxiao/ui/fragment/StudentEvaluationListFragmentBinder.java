/*
 * Decodes the optional team argument of a StudentEvaluationListFragment into group2; no views are
 * bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class StudentEvaluationListFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        StudentEvaluationListFragment arg = (StudentEvaluationListFragment) target;
        Bundle bundle = arg.getArguments();
        // Uses the "team" key and its "team::type" companion rather than "a_group", so callers
        // must store the group under "team".
        String _TEAM = bundle.getString("team");
        if (_TEAM != null) {
            arg.group2 = (AGroup) IntentExtras.decode(_TEAM, bundle.getString("team::type"), null, null);
        }
    }
}
