/*
 * Response observer that, on a successful Boolean response, sends the user back to login from the
 * activity of the fragment held by its SubmitResultObserver2 owner, without reading the Boolean.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.ui.base.BaseActivity;

class HideKeyboardCallback extends ResponseObserver<Boolean> {
    final SubmitResultObserver2 owner;

    HideKeyboardCallback(SubmitResultObserver2 submitResultObserver2) {
        owner = submitResultObserver2;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        BaseActivity.backToLogin(owner.fragment.requireActivity());
    }
}
