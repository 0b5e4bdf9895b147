/*
 * Handles the response to a request that sets the owner's avatar URL. On an ok response it stores
 * the new URL, loads it into the circular avatar view and shows a success toast; otherwise it
 * shows a failure toast. The success and error paths both dismiss the owner's progress indicator.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

class ActionResultCallback extends ResponseObserver<ApiResponse> {

  final MainTabMoreFragment owner;
  final String newValue;

  ActionResultCallback(MainTabMoreFragment owner, String newValue) {
    this.owner = owner;
    this.newValue = newValue;
  }

  @Override
  public void onSuccess(ApiResponse data) {
    if (data != null && data.isOk()) {
      owner.avatarUrl = newValue;
      ImageLoader.loadCircleImage(owner.avatar, newValue);
      owner.showShortToastRes(R.string.action_succeed);
    } else {
      owner.showShortToastRes(R.string.action_failed);
    }
    owner.dismissProgress();
  }

  @Override
  public void handleError(Resource<ApiResponse> resource) {
    // The base handling runs first; the progress indicator is dismissed afterwards, whatever the
    // error was.
    super.handleError(resource);
    owner.dismissProgress();
  }
}
