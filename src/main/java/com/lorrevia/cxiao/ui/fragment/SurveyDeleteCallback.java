/*
 * Delete response observer for SurveyAnswerFragment: true lets the owner delete and finish, while
 * false or null shows a delete-failure toast and leaves the screen open.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class SurveyDeleteCallback extends ResponseObserver<Boolean> {
    final SurveyAnswerFragment owner;

    SurveyDeleteCallback(SurveyAnswerFragment questionPublishFragment) {
        owner = questionPublishFragment;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean == null || !aBoolean) {
            owner.showShortToastRes(R.string.survey_question_delete_fail);
        } else {
            owner.deleteAndFinish();
        }
    }
}
