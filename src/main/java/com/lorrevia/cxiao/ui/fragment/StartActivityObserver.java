/*
 * After a remark list request succeeds, opens RemarkListFragment for the owner's remarksTargetId,
 * then dismisses progress and finishes the current activity. An error only runs the base handling
 * and dismisses progress, so the screen stays open.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.RemarkList;

class StartActivityObserver extends ResponseObserver<ApiResponse<RemarkList>> {
  final ClassRemarksFragment owner;

  StartActivityObserver(ClassRemarksFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(ApiResponse<RemarkList> response) {
    owner.startActivity(RemarkListFragment.newIntent(owner.getContext(), owner.remarksTargetId, null));
    owner.dismissProgress();
    owner.finishActivity();
  }

  @Override
  public void handleError(Resource<ApiResponse<RemarkList>> resource) {
    super.handleError(resource);
    owner.dismissProgress();
  }
}
