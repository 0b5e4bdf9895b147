package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

/**
 * Reads the answerer list for AnswererIdentityFragment; no views are bound, so view fields are left
 * as they are.
 */
public final class SurveyAnswererBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        AnswererIdentityFragment surveyAnswererFragment = (AnswererIdentityFragment) target;
        Bundle _bundle = surveyAnswererFragment.getArguments();
        surveyAnswererFragment.answerers = (List) IntentExtras.fromBundle(_bundle, "EXTRA_ANSWERER_IDENTITY_LIST");
    }
}
