/*
 * Handles the boolean result of deleting a survey question for SurveyRatingFragment. True hands
 * off to returnDeleteResult, while false or null shows the delete-failure toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class DeleteResultObserver extends ResponseObserver<Boolean> {
  final SurveyRatingFragment owner;

  DeleteResultObserver(SurveyRatingFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(Boolean response) {
    if (response == null || !response) {
      owner.showShortToastRes(R.string.survey_question_delete_fail);
    } else {
      owner.returnDeleteResult();
    }
  }
}
