/*
 * Reads an optional encoded FeedPage and an int from QuestionFragment's arguments, and binds no
 * views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.feed.FeedPage;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class QuestionBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        QuestionFragment surveyQuestionFragment = (QuestionFragment) target;
        Bundle _bundle = surveyQuestionFragment.getArguments();
        String _text = null;
        // survey is decoded from its text and the QUESTION_EXTRA_QUESTION::type name only when the
        // text is present.
        if ((_text = _bundle.getString("QUESTION_EXTRA_QUESTION")) != null) {
            surveyQuestionFragment.survey = (FeedPage) IntentExtras.deserialize(_text, _bundle.getString("QUESTION_EXTRA_QUESTION::type"), null, null);
        }
        // The QUESTION_EXTRA_SORT int is stored in surveyId. An absent key gives the default 0,
        // never null.
        surveyQuestionFragment.surveyId = _bundle.getInt("QUESTION_EXTRA_SORT", 0);
    }
}
