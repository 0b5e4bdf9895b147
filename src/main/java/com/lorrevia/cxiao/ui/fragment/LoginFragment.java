/*
 * Shows the login screen and signs the user in with either an account and password or a WeChat
 * auth code, both through LoginViewModel, observed by LoginInfoObserver or AutoLoginObserver.
 * handleLoginResult sends status 2 to the first-login avatar screen and status 1 to the main
 * screen, and turns other results into error toasts. handleLoginResponse first sends status 0 with
 * code "47" to phone binding. The loggingIn flag blocks a second credential login until an error
 * path clears it. On setup the last account and any kick-offline message are restored from prefs,
 * and onDestroyView unregisters the receiver and dismisses both dialogs.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.LogoutProcess;
import com.lorrevia.cxiao.model.UserRepository;
import com.lorrevia.cxiao.model.entity.ApiResponse;

import com.lorrevia.cxiao.model.prefs.PrefsStore;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.viewmodel.LoginViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.UrlUtils;
import com.lorrevia.cxiao.util.statusbar.TranslucentStatusUtil;

import java.lang.ref.WeakReference;

@lib.router.annotation.route.FragmentRoute(name = "lg")
public class LoginFragment extends BaseFragment
        implements View.OnClickListener, TextView.OnEditorActionListener {

    ViewGroup container;
    EditText accountInput;
    EditText passwordInput;
    View loginButton;
    View wechatLoginButton;
    TextView agreementIcon;
    TextView resetPwdLink;
    Guideline keyboardGuideline;

    /**
     * Kick-offline notice, built in initViews only when prefs hold a message.
     */
    private CXDialogInterface offlineDialog;
    // 微信登录确认
    private CXDialogInterface wechatDialog;

    // 微信授权码
    String pendingAuthCode;
    // 防止重复登录
    private boolean loggingIn;

    /**
     * Unregistered from LocalBroadcastManager and set to null in onDestroyView.
     */
    LoginActionReceiver receiver;

    /**
     * Passes a broadcast auth code on to the fragment. It holds the fragment weakly, so the
     * receiver alone does not keep a destroyed fragment reachable, and a cleared reference makes
     * onReceive return silently.
     */
    static class LoginActionReceiver extends BroadcastReceiver {

        private final WeakReference<LoginFragment> fragmentRef;

        public LoginActionReceiver(LoginFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        private LoginFragment getFragment() {
            return fragmentRef.get();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("EXTRA_ACTION");
            String authCode = intent.getStringExtra("EXTRA_AUTH_CODE");

            LoginFragment f = getFragment();
            if (f == null) {
                return;
            }

            // Both extras must be non-blank and the action must be exactly "ACTION_LOGIN". Any
            // other case shows the failure toast.
            if (StringUtils.isBlank(action) || StringUtils.isBlank(authCode)) {
                f.showShortToastRes(R.string.action_failed);
                return;
            }

            if (action.equals("ACTION_LOGIN")) {
                f.loginWithAuthCode(authCode);
            } else {
                f.showShortToastRes(R.string.action_failed);
            }
        }

    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_login;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.login) {
            validateAndLogin();

        } else if (viewId == R.id.reset_pwd) {
            Intent intent = RouteActivity.createIntent(getActivity(), ResetPwdFragment.class);
            RouteActivity.skipLoginCheck(intent);
            startActivity(intent);

        } else if (viewId == R.id.wechat_login) {
            showWechatLoginDialog();

        } else if (viewId == R.id.agreement) {
            // 用户协议
            Intent intent = RouteActivity.createIntent(getActivity(), WebPageFragment.class);
            RouteActivity.skipLoginCheck(intent);
            // The agreement URL is built by UrlUtils.joinWithDefaultDir from "/userAgreement".
            intent.putExtra("url", UrlUtils.joinWithDefaultDir("/userAgreement"));
            startActivity(intent);
        }
    }

    @Override
    protected boolean applyTitleBarStyle(View titleView, int titleColor, int statusBarHeight) {
        // 登录页面隐去状态栏 沉浸显示
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) keyboardGuideline.getLayoutParams();
        // Moves the keyboard guideline to 12% of the parent and makes the status bar translucent,
        // then returns true to the base class.
        p.guidePercent = 0.12f;

        TranslucentStatusUtil.setTranslucentStatus(getActivity(), true);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each dialog is dismissed if showing and its reference dropped, so nothing outlives this
        // view.
        if (receiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
            receiver = null;
        }

        if (offlineDialog != null) {
            if (offlineDialog.isShowing()) {
                offlineDialog.dismiss();
            }
            offlineDialog = null;
        }

        if (wechatDialog != null) {
            if (wechatDialog.isShowing()) {
                wechatDialog.dismiss();
            }
            wechatDialog = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Only the Done key on the password field triggers login, and only when both fields hold
        // at least one raw character. Returning false leaves the key to default handling.
        if (v == passwordInput && (actionId == EditorInfo.IME_ACTION_DONE)) {
            // 完成键
            if ((accountInput.length() > 0) && (passwordInput.length() > 0)) {
                validateAndLogin();
            }
        }
        return false;
    }

    /**
     * 登录第一步：输入并验证账号密码
     */
    private void validateAndLogin() {
        // 验证账号
        String account = accountInput.getText().toString().trim();
        // The text is trimmed first, so an account of only spaces counts as blank and gets the
        // prompt.
        if (StringUtils.isBlank(account)) {
            showShortToastRes(R.string.login_account_hint);
            accountInput.requestFocus();
            UiUtils.showSoftInput(accountInput);
            return;
        }

        // 验证密码
        String password = passwordInput.getText().toString().trim();
        if (StringUtils.isBlank(password)) {
            showShortToastRes(R.string.login_password_hint);
            // Moves focus to the password field and shows the keyboard there.
            runVisibleCallbacks();
            return;
        }

        // 开始登录
        UiUtils.hideSoftInput(getActivity(), getView()); // 隐去键盘
        loginWithCredentials(account, password);
    }

    /**
     * 登录第二步：使用账号密码登录
     */
    private synchronized void loginWithCredentials(String account, String password) {
        // Works with synchronized so a second call is ignored while one is in flight. The flag is
        // cleared only by the error branches of handleLoginResult and by handleLoginFailure,
        // because the success paths finish the activity.
        if (loggingIn) {
            return;
        }
        loggingIn = true;

        showProgressRes(R.string.login_logining, false);

        LiveData data = getViewModel(LoginViewModel.class).login(account, password)
                .getLiveData();
        ResponseObserver<UserRepository.LoginResult> observer = new LoginInfoObserver(this);
        // The observer receives the login-failed text as its default message.
        observer.withDefaultMessage(getString(R.string.login_failed));
        data.observe(this, observer);
    }

    protected void runVisibleCallbacks() {
        passwordInput.requestFocus();

        UiUtils.showSoftInput(passwordInput);
    }

    // 微信登录结果
    void handleLoginResponse(UserRepository.LoginResult res, String authCode) {
        // 判断弹出绑定手机号码
        if (res.getStatus() == 0) {
            // Status 0 with response code "47" opens phone binding with the same auth code and
            // closes this screen. Every other result goes to handleLoginResult.
            ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> resp = res.getResp();
            if (resp != null) {
                if ("47".equals(resp.getCode())) {
                    Intent intent = BindPhoneFragment.createIntent(getContext(), authCode);
                    startActivity(intent);
                    finishActivity();
                    return;
                }
            }
        }

        handleLoginResult(res);
    }

    /**
     * 登录第三步：处理登录结果
     */
    protected void handleLoginResult(UserRepository.LoginResult res) {
        // Any status other than 2 or 1 reads the response code. For example, status 3 with code
        // "4001" shows the invalid toast and focuses the password field with the cursor at its
        // end.
        int status = res.getStatus();

        if (status == 2) { // 首次登录
            Intent intent = RouteActivity.createIntent(
                    getActivity(), FirstLoginAvatarFragment.class);
            RouteActivity.skipLoginCheck(intent);
            RouteActivity.clearTask(intent);
            startActivity(intent);
            finishActivity();

        } else if (status == 1) { // 登录成功
            AppComponent.get().onLoginSuccess();
            startActivity(AppComponent.get().createMainIntent(getActivity()));
            finishActivity();

        } else {
            // 其它错误
            ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> resp = res.getResp();

            // A missing response counts as a generic failure; handleLoginFailure hides progress
            // and clears loggingIn.
            if (resp == null) {
                showLoginError();
                return;
            }

            dismissProgress();
            loggingIn = false;

            String code = resp.getCode();

            // "4001" and "4002" share the invalid account or password toast. Focus then returns to
            // the password field with the cursor at the end of its text.
            if ("4002".equals(code) || "4001".equals(code)) { // 账号或密码错误
                showLongToastRes(R.string.login_invalid_account_or_password);

                // 密码无效
                runVisibleCallbacks();
                passwordInput.setSelection(passwordInput.length());

            } else if ("4007".equals(code)) { // 账号禁用
                showLongToastRes(R.string.login_account_forbidden);
            } else {
                // Status 4 with any other code gets the missing-user-type message; everything else
                // gets the generic failure.
                if (status == 4) {
                    showLongToastRes(R.string.login_user_type_null);

                } else {
                    showLoginError();
                }

            }
        }
    }

    protected void showLoginError() {
        handleLoginFailure(null);
    }

    /**
     * A non-null throwable hides progress and clears the flag without the generic toast.
     */
    protected void handleLoginFailure(Throwable e) {
        dismissProgress();
        if (e == null) {
            showLongToastRes(R.string.login_failed);
        }

        loggingIn = false;
    }

    protected void initViews() {
        LogoutProcess.clearLogoutFlag();

        UiUtils.setHideKeyboardOnTouch(container);

        // Setting the raw input type changes only the keyboard shown, without a digits-only input
        // filter.
        accountInput.setRawInputType(InputType.TYPE_CLASS_NUMBER); // 不显示符号
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setOnEditorActionListener(this);

        UiUtils.setThrottledClickListener(loginButton, this);
        UiUtils.setThrottledClickListener(wechatLoginButton, this);
        UiUtils.setThrottledClickListener(agreementIcon, this);

        resetPwdLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        UiUtils.setThrottledClickListener(resetPwdLink, this);

        // Extends the login button's touch area by 10dp, converted to pixels, on two of the four
        // sides passed to expandTouchArea.
        UiUtils.expandTouchArea(loginButton,
                UiUtils.dpToPxInt(requireActivity(), 10f),
                UiUtils.dpToPxInt(requireActivity(), 10f),
                0, 0);

        PrefsStore prefs = AppComponent.get().getStorage().getPrefsStore();
        // 获取上一次登录成功的账号
        String lastLoginAccount = prefs.getLastLoginAccount();
        if (!StringUtils.isBlank(lastLoginAccount)) {
            accountInput.setText(lastLoginAccount);
            passwordInput.requestFocus();
            passwordInput.postDelayed(new RefreshRunnable(this), 200); // 主动弹出输入法
        }

        // 显示上次登录的提示信息
        String msg = prefs.getKickOfflineMsg();
        if (!StringUtils.isBlank(msg)) {
            // A stored message of "1" is replaced by the default kick-offline text; any other text
            // is shown as stored.
            if ("1".equals(msg)) {
                msg = getString(R.string.login_kick_offline_msg_default);
            }

            offlineDialog = UiUtils.createDialog(requireActivity());
            offlineDialog.applyStyle();
            offlineDialog.setMessage(msg);
            offlineDialog.setRecommendedButton(DialogInterface.BUTTON_POSITIVE);
            // The OK button runs ClearSearchDialogListener with this fragment.
            offlineDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new ClearSearchDialogListener(this));
            offlineDialog.show();
        }

        if (!StringUtils.isBlank(pendingAuthCode)) {
            // 微信登录
            loginWithAuthCode(pendingAuthCode);
        }
    }

    // 使用微信授权登录
    private synchronized void loginWithAuthCode(String authCode) {
        showProgressRes(R.string.please_wait, false);

        LiveData d = getViewModel(LoginViewModel.class).wechatLogin(authCode)
                .getLiveData();
        // AutoLoginObserver receives the auth code along with the fragment.
        ResponseObserver<UserRepository.LoginResult> observer = new AutoLoginObserver(this, authCode);
        observer.withDefaultMessage(getString(R.string.login_failed));
        d.observe(this, observer);
    }

    private synchronized void showWechatLoginDialog() {
        // Builds a new dialog on every call and keeps only the latest one in wechatDialog, which
        // onDestroyView dismisses. OK runs WxLoginDialogListener.
        wechatDialog = UiUtils.createDialog(requireActivity());
        String msg = getString(R.string.wx_allow_launch_wechat_format, getString(R.string.app_name));

        wechatDialog.setMessage(msg);
        wechatDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new WxLoginDialogListener(this));
        wechatDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), null); // 取消按钮
        wechatDialog.show();

    }

}
