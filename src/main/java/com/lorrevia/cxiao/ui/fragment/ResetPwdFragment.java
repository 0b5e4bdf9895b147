/*
 * Two-step password reset handled by one fragment. In step one (changePwdMode false) the user
 * enters a mobile number and requests a code. That request starts a two-minute countdown on the
 * button and calls CourseViewModel.loadCourses, observed by DetailCallback. The typed code must
 * equal verificationCode, and the fragment then relaunches itself with change_pwd true plus the
 * code and mobile. In step two the new password is typed twice, and submitCourseForm sends the
 * code, mobile and password, with HostActionObserver handling the reply.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ProcessLine;
import com.lorrevia.cxiao.ui.viewmodel.CourseViewModel;
import com.lorrevia.cxiao.util.AppUtil;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "rpf")
public class ResetPwdFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getTitleBarMode() {
        return 2;
    }

    TextView titleText;

    TextView subtitleText;

    EditText firstInput;

    EditText secondInput;

    TextView verifyButton;

    ProcessLine processLine;

    ViewGroup container;

    /**
     * True in step two, which shows password inputs instead of the phone and code inputs.
     */
    boolean changePwdMode;

    /**
     * In step one the typed code is compared against this value; in step two it is sent along with
     * the new password.
     */
    String verificationCode;

    String mobile;

    CountDownTimer countDownTimer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = requireActivity();
        // Resizes the layout above the soft keyboard so the inputs stay visible.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWindowBackground(getResources().getDrawable(R.drawable.bg_content));
        if (changePwdMode) {
            getTitleBar()
                    .setBackVisible(true)
                    .setRightButton(getString(R.string.ok), this);
            // The progress line shows full in step two and half in step one.
            processLine.setRatio(1f);
            firstInput.setHint(getString(R.string.please_input_new_pwd));
            secondInput.setHint(getString(R.string.please_input_new_pwd_again));
            firstInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            secondInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            verifyButton.setVisibility(View.GONE);
        } else {
            getTitleBar()
                    .setBackVisible(true)
                    .setRightButton(getString(R.string.next_step), this);
            processLine.setRatio(0.5f);
            UiUtils.setThrottledClickListener(verifyButton, this);
            // A known mobile is prefilled, and the phone filter and input types restrict what can
            // be typed.
            if (!StringUtils.isBlank(mobile)) {
                firstInput.setText(mobile);
            }
            AppUtil.applyPhoneInputFilter(firstInput);
            firstInput.setInputType(InputType.TYPE_CLASS_PHONE);
            secondInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        titleText.setText(getString(R.string.string_changer));
        subtitleText.setText(getString(R.string.personal_pwd));

        UiUtils.setHideKeyboardOnTouch(container);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_reset_pwd;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.txt_get_verification == viewId) {
            String mobileStr = firstInput.getText().toString().trim();
            // A blank mobile shows a toast and focuses the field without starting the timer.
            if (StringUtils.isBlank(mobileStr)) {
                showShortToastRes(R.string.please_input_mobile);
                focusEditText(firstInput);
                return;
            }

            // The button stays disabled until the countdown's onFinish re-enables it.
            verifyButton.setEnabled(false);
            startCountdown(verifyButton);
            CourseViewModel courseViewModel = getViewModel(CourseViewModel.class);
            courseViewModel.loadCourses(mobileStr)
                    .getLiveData()
                    .observe(this, new DetailCallback(this));
        } else if (R.id.title_bar_right_btn == viewId) {
            if (changePwdMode) {
                submitNewPassword();
            } else {
                verifyMobileAndNext();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
    }

    private void submitNewPassword() {
        String firstPwd = firstInput.getText().toString().trim();
        if (StringUtils.isBlank(firstPwd)) {
            showShortToastRes(R.string.please_input_new_pwd);
            return;
        }

        String secondPwd = secondInput.getText().toString().trim();
        if (StringUtils.isBlank(secondPwd)) {
            showShortToastRes(R.string.please_input_new_pwd_again);
            return;
        }

        // Both inputs are trimmed before comparing, so leading and trailing spaces do not cause a
        // mismatch.
        if (!firstPwd.equals(secondPwd)) {
            showShortToastRes(R.string.new_pws_is_no_same);
            return;
        }
        CourseViewModel courseViewModel = getViewModel(CourseViewModel.class);
        courseViewModel.submitCourseForm(verificationCode, mobile, firstPwd)
                .getLiveData()
                .observe(this, new HostActionObserver(this));
    }

    private void verifyMobileAndNext() {
        String mobileStr = firstInput.getText().toString().trim();
        if (StringUtils.isBlank(mobileStr)) {
            showShortToastRes(R.string.please_input_mobile);
            focusEditText(firstInput);
            return;
        }

        String code = secondInput.getText().toString().trim();
        if (StringUtils.isBlank(code)) {
            showShortToastRes(R.string.please_input_verification);
            return;
        }

        // The comparison is exact, so a null verificationCode never matches the non-blank input.
        if (!code.equals(verificationCode)) {
            showShortToastRes(R.string.verification_error);
            return;
        }

        // The countdown stops before moving on, and mobile takes the validated input so it is
        // passed to step two.
        cancelTimer();
        mobile = mobileStr;
        Intent nextStep = RouteActivity.buildIntent(getContext(), ResetPwdFragment.class);

        nextStep.putExtra("change_pwd", true);
        nextStep.putExtra("code", verificationCode);
        nextStep.putExtra("mobile", mobile);

        RouteActivity.applyLaunchFlags(nextStep);
        RouteActivity.applyLaunchOptions(nextStep);

        startActivity(nextStep);
    }

    /**
     * cancel() stops the ticks but does not run onFinish, so onFinish is called here to re-enable
     * the button and restore its text. This runs from onDestroyView and before step two.
     */
    final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    /**
     * Counts 120,000 ms in 1,000 ms ticks. While a minute or more remains, the two-minute text is
     * shown. Below 60,000 ms the button shows whole seconds, so 45,300 ms left gives 45.
     */
    private void startCountdown(final TextView verifyView) {
        long totalTimeInMills = 2 * 60 * 1000L;
        long interval = 1000L;
        countDownTimer = new CountDownTimer(totalTimeInMills, interval) {
            @Override
            public void onTick(long leftMills) {
                if (leftMills < 60 * 1000L) {
                    verifyView.setText(getString(R.string.send_again_sec, leftMills / 1000L));
                } else {
                    verifyView.setText(R.string.send_again_in_two_min);
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field makes a later cancelTimer a no-op.
                countDownTimer = null;
                verifyView.setEnabled(true);
                verifyView.setText(R.string.get_verification);
            }
        };
        countDownTimer.start();
    }

    private void focusEditText(EditText editText) {
        UiUtils.showSoftInput(editText);
    }
}
