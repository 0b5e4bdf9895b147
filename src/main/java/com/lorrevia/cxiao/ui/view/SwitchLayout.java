/*
 * A two-option toggle between a sign-in and a sign-out text view that tracks the choice as status
 * 1 or 2 and reports each call to a listener. After inflation the views are bound and wired to
 * onClick, and the sign-in option is selected.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

/**
 * 选择布局
 */
@FragmentRoute(name = "sl")
public class SwitchLayout extends LinearLayout implements View.OnClickListener {

    public interface OnStatusChangedListener {
        void onStatusChanged(View view, int status);
    }

    TextView signInView;
    TextView signOutView;

    private OnStatusChangedListener listener;

    private int status;

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than sign_in counts as choosing sign-out.
        if (R.id.sign_in == v.getId()) {
            setSingInStatus(true);
        } else {
            setSingInStatus(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the next lines, since this class never assigns signInView or signOutView
        // itself.
        IntentExtras.bind(this);
        signInView.setOnClickListener(this);
        signOutView.setOnClickListener(this);
        // No listener can be set yet at this point, so the initial state is not reported.
        setSingInStatus(true);
    }

    public void setListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }

    public void setSignIn(String txt) {
        signInView.setText(txt);
    }

    public void setSignOut(String txt) {
        signOutView.setText(txt);
    }

    public void setSingInStatus(boolean signIn) {
        status = signIn ? 1 : 2;
        signInView.setSelected(signIn);
        signOutView.setSelected(!signIn);
        // Reports on every call, even when the status did not change.
        if (listener != null) {
            listener.onStatusChanged(this, status);
        }
    }
}
