package com.lorrevia.cxiao.ui.fragment;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

class VerificationCountDown extends CountDownTimer {
    final BindPhoneFragment owner;
    final TextView textView;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    VerificationCountDown(BindPhoneFragment bindPhoneFragment, long millisInFuture, long countDownInterval, TextView textV) {
        super(millisInFuture, countDownInterval);
        owner = bindPhoneFragment;
        textView = textV;
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(owner.getString(R.string.click_to_get_verification));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(owner.getString(R.string.count_down, (millisUntilFinished / 1000)));
    }
}
