/*
 * Reacts to a vote-deletion response: a true result makes the owning VoteAddFragment delete the
 * vote, and anything else shows a failure toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.rel.R;

class DeleteResultObserver2 extends ResponseObserver<Boolean> {

    final VoteAddFragment owner;

    DeleteResultObserver2(VoteAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Boolean result) {
        // A null result counts as failure, like false.
        if (result == null || !result) {
            owner.showShortToastRes(R.string.vote_delete_fail);
            return;
        }
        owner.deleteVote();
    }
}
