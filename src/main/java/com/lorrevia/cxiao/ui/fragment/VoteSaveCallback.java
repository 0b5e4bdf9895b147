/*
 * Handles the result of saving a vote for VoteAddFragment. The saving dialog is dismissed on every
 * path, followed by a success or failure toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.PostModel;
import com.lorrevia.cxiao.model.entity.VoteMessage;
import com.lorrevia.cxiao.rel.R;

class VoteSaveCallback extends ResponseObserver<PostModel.PostResult>
{
  final VoteAddFragment fragment;

  VoteSaveCallback(VoteAddFragment a)
  {
    super();
    fragment=a;
  }

  @Override
  public void onSuccess(PostModel.PostResult a)
  {
    fragment.dismissSavingDialog();
    if (a!=null&&a.getSucceeded()) {
      fragment.showShortToastRes(R.string.vote_save_success);
      // On success, the vote takes the unique id of the first returned vote item as its code
      // before the screen finishes. The result must therefore contain at least one vote item.
      fragment.getVote().setCode(((VoteMessage.VoteItem)a.getResult().getVoteItems().get(0)).getVoteItemUniqueId());
      fragment.finishWithResult();
    }
    else {
      fragment.showShortToastRes(R.string.vote_save_fail);
    }
  }

  @Override
  public void handleError(Resource<PostModel.PostResult> a)
  {
    // On the error path, the default handling runs before the dialog is closed.
    super.handleError(a);
    fragment.dismissSavingDialog();
    fragment.showShortToastRes(R.string.vote_save_fail);
  }
}
