/*
 * Prepares a ChangePasswordFragment from one boolean argument and seven views. Three of the views
 * are password inputs: the old password, the new one and the repeated new one.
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

public final class PasswordFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final ChangePasswordFragment finalTarget = (ChangePasswordFragment) target;

        Bundle args = finalTarget.getArguments();
        // hideProgress comes from the setting key. It defaults to false when that key is missing
        // or not a boolean.
        boolean hideProgressRawData = args.getBoolean("setting", false);
        finalTarget.hideProgress = hideProgressRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final ChangePasswordFragment finalTarget = (ChangePasswordFragment) target;

        // The title, subtitle and progress line ids are the same ones the first-login binders use.
        // The three EditText ids belong to this layout only.
        finalTarget.titleText = (TextView) ((View) source).findViewById(R.id.txt_string_mine);
        finalTarget.subtitleText = (TextView) ((View) source).findViewById(R.id.txt_string_head);
        finalTarget.oldPwdInput = (EditText) ((View) source).findViewById(R.id.edit_input_old_pwd);
        finalTarget.newPwdInput = (EditText) ((View) source).findViewById(R.id.edit_input_new_personal_password);
        finalTarget.confirmPwdInput = (EditText) ((View) source).findViewById(R.id.edit_input_new_personal_password_again);
        finalTarget.progressLine = (ProcessLine) ((View) source).findViewById(R.id.view_process_line);
        // contentContainer is read from inner_root and cast only to ViewGroup, so any layout class
        // works there.
        finalTarget.contentContainer = (ViewGroup) ((View) source).findViewById(R.id.inner_root);
    }
}
