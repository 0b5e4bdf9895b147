/*
 * Copies each FoldTextView expand-button click into the expanded flag of a SurveyFragment question
 * item, so the flag follows the button's latest state.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.FoldTextView;

class ExpandStateListener implements FoldTextView.OnExpandButtonClickListener {
    final SurveyFragment.QuestionItem fragment;
    ExpandStateListener(SurveyFragment.QuestionItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpandButtonClick(boolean isExpand) {
        fragment.expanded = isExpand;
    }
}
