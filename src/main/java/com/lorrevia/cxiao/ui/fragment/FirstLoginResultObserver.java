package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.LoginResult;

/**
 * Keeps the first-login result on the child step and shows the child of this step.
 */
class FirstLoginResultObserver extends ResponseObserver<LoginResult> {
    final FirstLoginChildInfoFragment owner;

    FirstLoginResultObserver(FirstLoginChildInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LoginResult result) {
        owner.studentInfo = result;
        owner.bindChild();
    }
}
