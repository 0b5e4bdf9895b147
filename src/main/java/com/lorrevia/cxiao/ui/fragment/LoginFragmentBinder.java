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
        // mPendingAuthCode is null unless a caller passed the "EXTRA_WECHAT_AUTH_CODE" argument.
        String auth_code = args.getString("EXTRA_WECHAT_AUTH_CODE");
        fragment.mPendingAuthCode = auth_code;
    }

    /**
     * source must be the inflated root View. mLogin and mResetPwd are kept as plain Views, so no
     * widget type is assumed for them.
     */
    @Override
    public void bindViews(Object target, Object source) {
        final LoginFragment fragment = (LoginFragment) target;

        fragment.mContainer = (ViewGroup) ((View) source).findViewById(R.id.root_cl);
        fragment.mAccount = (EditText) ((View) source).findViewById(R.id.account);
        fragment.mPassword = (EditText) ((View) source).findViewById(R.id.password);
        fragment.mLogin = ((View) source).findViewById(R.id.login);
        fragment.mResetPwd = ((View) source).findViewById(R.id.reset_pwd);
        // The guideline is looked up by the id guideline3.
        fragment.mKeyboardGuideline = (Guideline) ((View) source).findViewById(R.id.guideline3);
        fragment.mWeChatLogin = (ImageView) ((View) source).findViewById(R.id.wechat_login);
        fragment.mAgreement = (TextView) ((View) source).findViewById(R.id.agreement);
    }
}
