/*
 * Prepares SurveyRatingFragment. bindViews looks up seven views in the given root: the
 * keyboard-detecting layout, content container, text field, footer, two limit rows and the picker
 * container. bindArguments then reads an optional encoded CountHolder and an int from the
 * fragment's arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorrevia.base.detectkeyboard.DetectKeyboardRelativeLayout;
import com.lorrevia.cxiao.feed.CountHolder;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.feed.PublishFeedFooterLayout;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class QuestionPickerBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        SurveyRatingFragment publishSurveyFragment = (SurveyRatingFragment) target;
        View v = (View) source;
        // The cast sets the contract: detect_keyboard_layout must be a
        // DetectKeyboardRelativeLayout in this layout.
        publishSurveyFragment.keyboardLayout = (DetectKeyboardRelativeLayout) v.findViewById(R.id.detect_keyboard_layout);
        publishSurveyFragment.container = (LinearLayout) v.findViewById(R.id.content_layout);
        // feed_content must be a ContentEditText, and publish_feed_footer_layout must be a
        // PublishFeedFooterLayout.
        publishSurveyFragment.contentEdit = (ContentEditText) v.findViewById(R.id.feed_content);
        publishSurveyFragment.footerLayout = (PublishFeedFooterLayout) v.findViewById(R.id.publish_feed_footer_layout);
        // The lower and upper limit rows come from two separate ids, pref_lower_limit and
        // pref_upper_limit.
        publishSurveyFragment.lowerLimitPref = (PrefItemView) v.findViewById(R.id.pref_lower_limit);
        publishSurveyFragment.upperLimitPref = (PrefItemView) v.findViewById(R.id.pref_upper_limit);
        // picker_layout must be a FrameLayout, matching the picker container type used by the
        // survey screen binder.
        publishSurveyFragment.pickerContainer = (FrameLayout) v.findViewById(R.id.picker_layout);
    }

    @Override
    public void bindArguments(Object target) {
        SurveyRatingFragment publishSurveyFragment = (SurveyRatingFragment) target;
        Bundle _bundle = publishSurveyFragment.getArguments();
        String _text = null;
        // The question text is decoded as a CountHolder, with its type name taken from
        // QUESTION_EXTRA_QUESTION::type. This runs only when the text exists; otherwise survey
        // keeps its value.
        if ((_text = _bundle.getString("QUESTION_EXTRA_QUESTION")) != null) {
            publishSurveyFragment.survey = (CountHolder) IntentExtras.deserialize(_text, _bundle.getString("QUESTION_EXTRA_QUESTION::type"), null, null);
        }
        // The QUESTION_EXTRA_SORT int goes into surveyId, and is 0 when the key is missing.
        publishSurveyFragment.surveyId = _bundle.getInt("QUESTION_EXTRA_SORT", 0);
    }
}
