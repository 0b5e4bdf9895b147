/*
 * Handles the reply to an avatar save on the person info screen; name holds the new avatar URL.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

class SaveObserver extends ResponseObserver<ApiResponse> {
  final PersonInfoFragment fragment;
  final String name;

  SaveObserver(PersonInfoFragment fragment, String name) {
    this.fragment = fragment;
    this.name = name;
  }

  @Override
  public void onSuccess(ApiResponse apiResponse) {
    // Only a non-null ok reply stores the URL and reloads the circular avatar; a null or failed
    // reply shows the failure toast. The progress dialog is dismissed on every path, including
    // errors.
    if (apiResponse != null && apiResponse.isOk()) {
      fragment.avatarUrl = name;
      ImageLoader.loadCircleImage(fragment.avatar, name);
      fragment.showShortToastRes(R.string.action_succeed);
    } else {
      fragment.showShortToastRes(R.string.action_failed);
    }
    fragment.dismissProgress();
  }

  @Override
  public void handleError(Resource<ApiResponse> error) {
    super.handleError(error);
    fragment.dismissProgress();
  }
}
