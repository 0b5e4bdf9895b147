/*
 * Prepares a ResetPwdFragment. A change-password flag, a code and a mobile number come from its
 * arguments. Seven views are found in the root view: text views, a verify button, two inputs, a
 * ProcessLine and an inner container.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.ProcessLine;

import inject.args.binder.api.ArgumentBinder;

public final class VerificationFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        ResetPwdFragment target = (ResetPwdFragment) fragment;
        Bundle args = target.getArguments();
        // changePwdMode is false when "change_pwd" is absent.
        target.changePwdMode = args.getBoolean("change_pwd", false);
        target.verificationCode = args.getString("code");
        target.mobile = args.getString("mobile");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        ResetPwdFragment target = (ResetPwdFragment) fragment;
        View view = (View) root;
        target.titleText = view.findViewById(R.id.txt_string_mine);
        target.subtitleText = view.findViewById(R.id.txt_string_head);
        target.verifyButton = view.findViewById(R.id.txt_get_verification);
        // By their ids, firstInput is the mobile-number field and secondInput the personal
        // verification number field.
        target.firstInput = view.findViewById(R.id.edit_input_mobile_number);
        target.secondInput = view.findViewById(R.id.edit_input_personal_verification_number);
        target.processLine = view.findViewById(R.id.view_process_line);
        // container takes the view with id inner_root, and any id missing from the layout gives
        // null.
        target.container = view.findViewById(R.id.inner_root);
    }

}
