/*
 * Reports the outcome of saving a survey question for SurveyRatingFragment, and closes the saving
 * dialog on every path.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.FeedAttachmentRepository;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;
import com.lorrevia.cxiao.rel.R;

class SurveySaveObserver extends ResponseObserver<FeedAttachmentRepository.UploadState> {
  final SurveyRatingFragment owner;

  SurveySaveObserver(SurveyRatingFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(FeedAttachmentRepository.UploadState state) {
    owner.dismissSavingDialog();
    // Success needs a finished state that carries an answer; anything else counts as a save
    // failure.
    if (state == null || !state.isFinished() || state.getAnswer() == null) {
      owner.showShortToastRes(R.string.survey_question_save_fail);
    } else {
      owner.showShortToastRes(R.string.survey_question_save_success);
      // The unique id of the first question item becomes the survey's url before the save result
      // is returned.
      owner.survey.setUrl(((QuestionnaireContent.QuestionItem) state.getAnswer().getQuestionItems().get(0)).getQuestionItemUniqueId());
      owner.returnSaveResult();
    }
  }

  @Override
  public void handleError(Resource<FeedAttachmentRepository.UploadState> resource) {
    super.handleError(resource);
    owner.dismissSavingDialog();
    // Errors show the same failure toast as an unfinished state.
    owner.showShortToastRes(R.string.survey_question_save_fail);
  }
}
