/*
 * Handles the reply to a verification-code request for ResetPwdFragment: a code of "1" stores the
 * returned verification code on the fragment, any other code stops the fragment's timer and shows
 * the server message, and a null reply stops the timer and shows a generic failure text.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VerificationResponse;
import com.lorrevia.cxiao.rel.R;

class DetailCallback extends ResponseObserver<ApiResponse<VerificationResponse>> {
    final ResetPwdFragment owner;

    DetailCallback(ResetPwdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse<VerificationResponse> response) {
        if (response != null) {
            if ("1".equals(response.getCode())) {
                VerificationResponse vr = response.getBody();
                // A success reply with no body or no verification object leaves the stored code as
                // it was.
                if (vr != null && vr.getVerification() != null) {
                    owner.verificationCode = vr.getVerification().getCode();
                }
            } else {
                owner.cancelTimer();
                owner.showShortToast(response.getMsg());
            }
        } else {
            owner.cancelTimer();
            owner.showShortToastRes(R.string.action_failed);
        }
    }
}
