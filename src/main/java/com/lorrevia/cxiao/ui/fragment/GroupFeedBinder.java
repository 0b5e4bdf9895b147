/*
 * Prepares SurveyFragment. bindViews finds the keyboard-detecting root layout and the picker
 * container in the given view. bindArguments copies the group_name and feed_id strings from the
 * fragment's arguments into title and surveyId.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrevia.base.detectkeyboard.DetectKeyboardRelativeLayout;
import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class GroupFeedBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        SurveyFragment groupFeedFragment = (SurveyFragment) target;
        View v = (View) source;
        // detect_keyboard_layout must be a DetectKeyboardRelativeLayout in this layout, and
        // picker_layout must be a FrameLayout.
        groupFeedFragment.keyboardLayout = (DetectKeyboardRelativeLayout) v.findViewById(R.id.detect_keyboard_layout);
        groupFeedFragment.pickerContainer = (FrameLayout) v.findViewById(R.id.picker_layout);
    }

    @Override
    public void bindArguments(Object target) {
        SurveyFragment groupFeedFragment = (SurveyFragment) target;
        Bundle _bundle = groupFeedFragment.getArguments();
        groupFeedFragment.title = _bundle.getString("group_name");
        // The feed_id string is what fills surveyId; a missing key gives null.
        groupFeedFragment.surveyId = _bundle.getString("feed_id");
    }
}
