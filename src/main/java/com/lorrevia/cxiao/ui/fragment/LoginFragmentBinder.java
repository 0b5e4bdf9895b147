package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class LoginFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final LoginFragment fragment = (LoginFragment) target;

        Bundle args = fragment.getArguments();
        // pendingAuthCode is null unless a caller passed the "EXTRA_WECHAT_AUTH_CODE" argument
        // (LoginActivity passes its intent's extras, which a plain start intent does not have).
        String auth_code = args != null ? args.getString("EXTRA_WECHAT_AUTH_CODE") : null;
        fragment.pendingAuthCode = auth_code;
    }

    /**
     * source must be the inflated root View. loginButton and resetPwdLink are assigned without a
     * cast.
     */
    @Override
    public void bindViews(Object target, Object source) {
        final LoginFragment fragment = (LoginFragment) target;

        fragment.container = (ViewGroup) ((View) source).findViewById(R.id.root_cl);
        fragment.accountInput = (EditText) ((View) source).findViewById(R.id.account);
        fragment.passwordInput = (EditText) ((View) source).findViewById(R.id.password);
        fragment.loginButton = ((View) source).findViewById(R.id.login);
        fragment.resetPwdLink = ((View) source).findViewById(R.id.reset_pwd);
        // The guideline is looked up by the id guideline3.
        fragment.keyboardGuideline = (Guideline) ((View) source).findViewById(R.id.guideline3);
        fragment.wechatLoginButton = (ImageView) ((View) source).findViewById(R.id.wechat_login);
        fragment.agreementIcon = (TextView) ((View) source).findViewById(R.id.agreement);
    }
}
