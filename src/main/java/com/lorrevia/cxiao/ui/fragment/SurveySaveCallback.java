/*
 * Upload observer for saving in SurveyAnswerFragment. The saving dialog is dismissed on both
 * success and error. Success needs a finished state with an answer, and then the answer's first
 * question item id becomes the owner's answer URL before saveAndFinish() runs.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.FeedAttachmentRepository;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;
import com.lorrevia.cxiao.rel.R;

class SurveySaveCallback extends ResponseObserver<FeedAttachmentRepository.UploadState> {
    final SurveyAnswerFragment owner;

    SurveySaveCallback(SurveyAnswerFragment questionPublishFragment) {
        owner = questionPublishFragment;
    }

    @Override
    public void onSuccess(FeedAttachmentRepository.UploadState uploadState) {
        owner.dismissSavingDialog();
        // A null state, an unfinished upload or a missing answer all count as failure, so the
        // failure toast shows and the screen stays open.
        if (uploadState == null || !uploadState.isFinished() || uploadState.getAnswer() == null) {
            owner.showShortToastRes(R.string.survey_question_save_fail);
        } else {
            owner.showShortToastRes(R.string.survey_question_save_success);
            // get(0) requires the answer to hold at least one question item.
            owner.answer.setUrl(((QuestionnaireContent.QuestionItem) uploadState.getAnswer()
                    .getQuestionItems()
                    .get(0))
                    .getQuestionItemUniqueId());
            owner.saveAndFinish();
        }
    }

    @Override
    public void handleError(Resource<FeedAttachmentRepository.UploadState> resource) {
        // Base error handling runs first, and then the dialog closes and the same failure toast as
        // above is shown.
        super.handleError(resource);
        owner.dismissSavingDialog();
        owner.showShortToastRes(R.string.survey_question_save_fail);
    }
}
