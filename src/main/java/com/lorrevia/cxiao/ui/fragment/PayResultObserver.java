/*
 * Turns a payment result code into a toast for PayRechargeFragment. Code 1 shows success and
 * finishes with EXTRA_NEED_TO_REFRESH set to true. Code 3 shows a canceled toast. Any other code,
 * a null result or an error shows the failed toast.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.rel.R;

class PayResultObserver extends ResponseObserver<Integer> {
    final PayRechargeFragment fragment;

    PayResultObserver(PayRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer result) {
        if (result != null) {
            if (result == 1) {
                fragment.showShortToastRes(R.string.pay_success);
                Intent intent = new Intent();
                intent.putExtra("EXTRA_NEED_TO_REFRESH", true);
                // Only this success path closes the screen; the other outcomes leave it open.
                fragment.finishWithResult(intent);
            } else if (result == 3) {
                fragment.showShortToastRes(R.string.pay_canceled);
            } else {
                fragment.showShortToastRes(R.string.pay_failed);
            }
        } else {
            fragment.showShortToastRes(R.string.pay_failed);
        }
    }

    @Override
    public void handleError(Resource<Integer> resource) {
        super.handleError(resource);
        fragment.showShortToastRes(R.string.pay_failed);
    }
}
