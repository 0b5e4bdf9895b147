/*
 * Handles the server's reply to a question delete for QuestionFragment: only a non-null true calls
 * deleteVote, and false or null shows a failure toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class DeleteResultObserver3 extends ResponseObserver<Boolean> {

    final QuestionFragment owner;

    DeleteResultObserver3(QuestionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean data) {
        if (data != null && data) {
            owner.deleteVote();
        } else {
            owner.showShortToastRes(R.string.survey_question_delete_fail);
        }
    }
}
