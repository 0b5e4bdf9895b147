/*
 * Prepares SurveyAnswerFragment. bindViews finds the keyboard-detecting root, the text field and
 * the footer in the given view. bindArguments reads an optional encoded TextItem and an int from
 * the fragment's arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.base.detectkeyboard.DetectKeyboardLinearLayout;
import com.lorrevia.cxiao.feed.TextItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.feed.PublishFeedFooterLayout;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class QuestionPublishBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        SurveyAnswerFragment publishQuestionFragment = (SurveyAnswerFragment) target;
        View v = (View) source;
        // Here the same detect_keyboard_layout id is cast to DetectKeyboardLinearLayout, so this
        // layout must use the linear variant.
        publishQuestionFragment.keyboardLayout = (DetectKeyboardLinearLayout) v.findViewById(R.id.detect_keyboard_layout);
        publishQuestionFragment.contentEdit = (ContentEditText) v.findViewById(R.id.feed_content);
        // publish_feed_footer_layout must be a PublishFeedFooterLayout, or the cast throws.
        publishQuestionFragment.footerLayout = (PublishFeedFooterLayout) v.findViewById(R.id.publish_feed_footer_layout);
    }

    @Override
    public void bindArguments(Object target) {
        SurveyAnswerFragment publishQuestionFragment = (SurveyAnswerFragment) target;
        Bundle _bundle = publishQuestionFragment.getArguments();
        String _text = null;
        // The QUESTION_EXTRA_QUESTION text is decoded as a TextItem only when present, using its
        // ::type name. A missing entry leaves answer untouched.
        if ((_text = _bundle.getString("QUESTION_EXTRA_QUESTION")) != null) {
            publishQuestionFragment.answer = (TextItem) IntentExtras.deserialize(_text, _bundle.getString("QUESTION_EXTRA_QUESTION::type"), null, null);
        }
        // The QUESTION_EXTRA_SORT int fills questionId; an absent key yields 0.
        publishQuestionFragment.questionId = _bundle.getInt("QUESTION_EXTRA_SORT", 0);
    }
}
