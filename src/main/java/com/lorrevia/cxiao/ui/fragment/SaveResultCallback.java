/*
 * On a successful response, passes the owner fragment's activity to BaseActivity.backToLogin;
 * other outcomes are left to ResponseObserver's default handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.ui.base.BaseActivity;

class SaveResultCallback extends ResponseObserver<ApiResponse> {

  final SubmitResultObserver2 owner;

  SaveResultCallback(SubmitResultObserver2 owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(ApiResponse data) {
    BaseActivity.backToLogin(owner.fragment.requireActivity());
  }
}
