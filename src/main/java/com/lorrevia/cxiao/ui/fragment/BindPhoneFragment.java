/*
 * Binds a phone number to a WeChat sign-in: the user enters a phone number, requests a
 * verification code, then submits the phone, the code and the stored WeChat code. Requesting a
 * code disables the get-code text and runs a VerificationCountDown on it. Submitting checks each
 * input, compares the typed code with sentCode, stops the countdown and sends
 * LoginViewModel.wechatBind. The countdown field is shared by startCountDown, cancelCountDown and
 * onDestroyView. The static notify methods give other classes in the package a way into
 * onBindSuccess and the private helpers that call the LoginFragment base.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.UserRepository.LoginResult;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.style.CXButton;
import com.lorrevia.cxiao.ui.viewmodel.LoginViewModel;
import com.lorrevia.cxiao.ui.viewmodel.TextViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.statusbar.TranslucentStatusUtil;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "bwf")
public class BindPhoneFragment extends LoginFragment {
    EditText phoneInput;
    EditText codeInput;
    TextView getCodeButton;
    CXButton bindButton;
    ConstraintLayout rootLayout;
    /**
     * Must be non-blank for submitBind to go on, and is passed as the third argument of
     * wechatBind.
     */
    String wechatCode;
    /**
     * The typed verification code must match this value, checked with StringUtils.equalsNullSafe,
     * before any bind request goes out.
     */
    String sentCode;

    /**
     * Non-null only from startCountDown until cancelCountDown clears it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Validates the phone, then locks the get-code control behind a 120-second countdown before
     * asking TextViewModel.loadText for a code; the progress dialog opened here is not dismissed
     * in this method.
     */
    private void requestVerifyCode() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            showShortToastRes(R.string.please_input_mobile);
            focusInput(phoneInput);
            return;
        }

        // Re-enabled only by VerificationCountDown.onFinish, so repeated taps cannot send a second
        // request while the countdown runs.
        getCodeButton.setEnabled(false);
        startCountDown(getCodeButton);
        TextViewModel viewModel = getViewModel(TextViewModel.class);
        ResponseObserver<String> responseObserver = new StringResultObserver(this);
        responseObserver.withServerMessage();
        showProgressRes(R.string.please_wait, false);

        // The observer is attached with this fragment as lifecycle owner, so delivery stops once
        // the fragment is destroyed.
        LiveData wrapper = viewModel.loadText(phone).getLiveData();
        wrapper.observe(this, responseObserver);
    }

    private void setupButtons() {
        UiUtils.setThrottledClickListener(getCodeButton, this);
        UiUtils.setThrottledClickListener(bindButton, this);
        UiUtils.expandTouchArea(bindButton, UiUtils.dpToPxInt(requireActivity(), 10.0F), UiUtils.dpToPxInt(requireActivity(), 10.0F), 0, 0);
    }

    private void setupInputs() {
        phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setOnEditorActionListener(this);
    }

    private void setupTitle() {
        getTitleBar().setTitle(R.string.bind_phone).setBackVisible(true);
    }

    // Lets the observers of this screen reach the base class behaviour.
    static void notifyRequestFinished(BindPhoneFragment fragment) {
        fragment.superRequestFinished();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: WeChat code, phone
     * (which also shows the keyboard), code, then the code match. Only when all pass does it stop
     * the countdown and send wechatBind, with login_failed as the observer's default message.
     */
    private void submitBind() {
        if (StringUtils.isBlank(wechatCode)) {
            showShortToastRes(R.string.action_failed);
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            showShortToastRes(R.string.please_input_mobile);
            focusInput(phoneInput);
            return;
        }

        String code = codeInput.getText().toString().trim();
        if (StringUtils.isBlank(code)) {
            showShortToastRes(R.string.please_input_verification);
            return;
        }

        if (!StringUtils.equalsNullSafe(sentCode, code)) {
            showShortToastRes(R.string.verification_error);
            return;
        }

        // Stopping the countdown puts the get-code control back to enabled with its normal label
        // before the bind request starts.
        cancelCountDown();

        LoginViewModel bindViewModel = getViewModel(LoginViewModel.class);
        ResponseObserver<LoginResult> observer = new DetailObserver(this);
        observer.withDefaultMessage(getString(R.string.login_failed));
        showProgressRes(R.string.please_wait, false);

        LiveData liveData = bindViewModel.wechatBind(phone, code, wechatCode).getLiveData();
        liveData.observe(this, observer);
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to re-enable the
     * text and restore its label; clearing the field makes a second call do nothing.
     */
    final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_get_verification) {
            requestVerifyCode();
        } else if (id == R.id.bind) {
            submitBind();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action on the code field submits, and only when both fields hold text;
        // submitBind still applies its own blank and match checks.
        if (v == codeInput && actionId == EditorInfo.IME_ACTION_DONE) {
            if (phoneInput.length() > 0 && codeInput.length() > 0) {
                submitBind();
            }
        }
        // Returning false leaves the action unconsumed, so the default handling for Done still
        // runs.
        return false;
    }

    @Override
    protected void initViews() {
        setupTitle();
        UiUtils.setHideKeyboardOnTouch(rootLayout);
        setupInputs();
        setupButtons();
    }

    void onBindSuccess(LoginResult data) {
        handleLoginResult(data);
    }

    static void notifyBindSuccess(BindPhoneFragment fragment, LoginResult data) {
        fragment.onBindSuccess(data);
    }

    static void notifyLoginError(BindPhoneFragment fragment, Throwable error) {
        fragment.superLoginError(error);
    }

    @Override
    protected void runVisibleCallbacks() {

    }

    @Override
    protected boolean applyTitleBarStyle(View v, int state, int flags) {
        // Styles the status bar as translucent using the title bar background colour.
        return TranslucentStatusUtil.applyTranslucentStatus(v, getActivity(), state,
                getResources().getColor(R.color.bg_title_bar), flags);
    }

    private void focusInput(EditText input) {
        UiUtils.showSoftInput(input);
    }

    private void startCountDown(TextView textView) {
        // 120000 ms with 1000 ms ticks: the label shows the whole seconds left, starting near 120,
        // and onFinish re-enables it after two minutes.
        countDownTimer = new VerificationCountDown(this, 120000L, 1000L, textView);
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes, so no later tick writes to the text view of a destroyed
        // layout.
        cancelCountDown();
        super.onDestroyView();
    }

    /**
     * Builds the routed intent for this fragment and carries the given string as the
     * EXTRA_WECHAT_CODE extra.
     */
    public static Intent createIntent(Context context, String message) {
        Intent intent = RouteActivity.createIntent(context, BindPhoneFragment.class);
        intent.putExtra("EXTRA_WECHAT_CODE", message);
        RouteActivity.applyRouteFlags(intent);
        return intent;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_bind_wechat;
    }

    /**
     * Private bridge to the base showLoginError, reached through notifyRequestFinished.
     */
    private void superRequestFinished() {
        super.showLoginError();
    }

    /**
     * Private bridge to the base handleLoginFailure, reached through notifyLoginError.
     */
    private void superLoginError(Throwable error) {
        super.handleLoginFailure(error);
    }
}
