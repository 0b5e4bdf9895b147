/*
 * Hosts LoginFragment with the launching intent's extras as its arguments. requiresLogin reports
 * false for this screen, and every onStart resets the app's login state to false.
 */
package com.lorrevia.cxiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    protected boolean listensToClassFinish() {
        return true;
    }

    public static Intent newIntent(Context context) {
        // CLEAR_TOP closes any activities above an existing LoginActivity in the task, so login
        // comes back to the top instead of stacking on them.
        return new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_frame);

        androidx.fragment.app.Fragment fragment = new LoginFragment();
        // When the intent carries no extras, getExtras returns null and the fragment gets no
        // arguments.
        fragment.setArguments(getIntent().getExtras());

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.content_frame, fragment);
        tx.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is done in onStart rather than onCreate, so coming back to this screen also clears
        // the login flag.
        CXApp.setLoginState(false);
    }
}
