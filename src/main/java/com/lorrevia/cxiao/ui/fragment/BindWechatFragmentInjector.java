/*
 * Binds BindPhoneFragment. bindArguments takes the code passed under "EXTRA_WECHAT_CODE", and
 * bindViews stores the content layout, the phone and verification inputs, the get-code text and
 * the bind button from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class BindWechatFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final BindPhoneFragment instance = (BindPhoneFragment) object;
        final Bundle args = instance.getArguments();
        // Null when the fragment was opened without that key.
        instance.wechatCode = args.getString("EXTRA_WECHAT_CODE");
    }

    @Override
    public void bindViews(Object object, Object view) {
        final BindPhoneFragment instance = (BindPhoneFragment) object;
        final View container = (View) view;
        instance.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) container.findViewById(R.id.content_layout);
        instance.phoneInput = (android.widget.EditText) container.findViewById(R.id.phone);
        instance.codeInput = (android.widget.EditText) container.findViewById(R.id.verification);
        // The get-code control is a TextView found by txt_get_verification, and the verification
        // input is the view with id verification.
        instance.getCodeButton = (android.widget.TextView) container.findViewById(R.id.txt_get_verification);
        instance.bindButton = (com.lorrevia.cxiao.ui.view.style.CXButton) container.findViewById(R.id.bind);
    }
}
