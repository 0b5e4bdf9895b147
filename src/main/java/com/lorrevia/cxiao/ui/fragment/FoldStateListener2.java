/*
 * Copies each FoldTextView expand-button click into the expanded flag of a SurveyFragment choice
 * option, keeping the flag in step with the view.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.ui.view.FoldTextView;

class FoldStateListener2 implements FoldTextView.OnExpandButtonClickListener {
    final SurveyFragment.ChoiceOption foldState;
    FoldStateListener2(SurveyFragment.ChoiceOption foldState) {
        this.foldState = foldState;
    }

    @Override
    public void onExpandButtonClick(boolean isExpand) {
        foldState.expanded = isExpand;
    }
}
