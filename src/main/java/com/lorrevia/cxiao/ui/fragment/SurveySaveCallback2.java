/*
 * Handles the save result for QuestionFragment. The saving dialog is dismissed first on both
 * success and error, and only a finished UploadState carrying an answer counts as saved.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.FeedAttachmentRepository;
import com.lorrevia.cxiao.rel.R;

class SurveySaveCallback2 extends ResponseObserver<FeedAttachmentRepository.UploadState> {
    final QuestionFragment owner;

    SurveySaveCallback2(QuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(FeedAttachmentRepository.UploadState uploadState) {
        owner.dismissSavingDialog();
        if (uploadState != null && uploadState.isFinished() && uploadState.getAnswer() != null) {
            // Success
            owner.showShortToastRes(R.string.survey_question_save_success);
            // The first question item's unique id becomes the survey url, so getVoteIdOrNull is no
            // longer blank and the returned survey carries its server id.
            owner.survey.setUrl(uploadState.getAnswer().getQuestionItems().get(0).getQuestionItemUniqueId());

            owner.finishWithResult();
        } else {
            owner.showShortToastRes(R.string.survey_question_save_fail);
        }
    }

    @Override
    public void handleError(Resource<FeedAttachmentRepository.UploadState> resource) {
        super.handleError(resource);
        owner.dismissSavingDialog();
        // Errors show the same failure toast as an unfinished or empty state, after the base
        // handling.
        owner.showShortToastRes(R.string.survey_question_save_fail);
    }
}
