package com.lorrevia.cxiao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CountProvider;

/**
 * Hosts every fragment screen. The intent names the fragment class; the fragment goes into the
 * content frame with the intent's extras as its arguments. The static helpers only add extras or
 * flags to an intent built by createIntent and return the same intent.
 */
public class RouteActivity extends BaseActivity {

    /**
     * Class name of the fragment to show.
     */
    static final String EXTRA_FRAGMENT = "route_fragment";

    /**
     * When true, the screen opens without a logged-in user (login, password reset, first login).
     */
    static final String EXTRA_SKIP_LOGIN_CHECK = "route_skip_login_check";

    /**
     * When true, the screen closes on BaseActivity.finishActivitiesOf(context, RouteActivity.class),
     * which a flow sends once its last step is done.
     */
    static final String EXTRA_FINISH_WITH_FLOW = "route_finish_with_flow";

    /**
     * Builds the intent that shows fragmentClass. A context that is not an Activity gets
     * NEW_TASK, which starting an activity from it requires.
     */
    public static Intent createIntent(Context context, Class<?> fragmentClass) {
        Intent intent = new Intent(context, RouteActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent newIntent(Context context, Class<?> fragmentClass) {
        return createIntent(context, fragmentClass);
    }

    public static Intent buildIntent(Context context, Class<?> fragmentClass) {
        return createIntent(context, fragmentClass);
    }

    public static Intent newFragmentIntent(Context context, Class<?> fragmentClass) {
        return createIntent(context, fragmentClass);
    }

    public static Intent intentFor(Context context, Class<?> fragmentClass) {
        return createIntent(context, fragmentClass);
    }

    /**
     * Same as createIntent; kept under this name for its 29 callers.
     */
    public static Intent b(Context context, Class<?> fragmentClass) {
        return createIntent(context, fragmentClass);
    }

    /**
     * The screen opens even when no user is logged in.
     */
    public static Intent skipLoginCheck(Intent intent) {
        return intent.putExtra(EXTRA_SKIP_LOGIN_CHECK, true);
    }

    public static Intent applyRouteFlags(Intent intent) {
        return skipLoginCheck(intent);
    }

    public static Intent applyLaunchOptions(Intent intent) {
        return skipLoginCheck(intent);
    }

    /**
     * The screen starts a new task and every activity of the old task finishes.
     */
    public static Intent clearTask(Intent intent) {
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static Intent applyLaunchFlags(Intent intent) {
        return clearTask(intent);
    }

    /**
     * The screen is a step of a flow and closes when the flow's last step finishes the
     * RouteActivity class.
     */
    public static Intent markRouted(Intent intent) {
        return intent.putExtra(EXTRA_FINISH_WITH_FLOW, true);
    }

    public static Intent prepareIntent(Intent intent) {
        return markRouted(intent);
    }

    public static Intent configureRouteIntent(Intent intent) {
        return markRouted(intent);
    }

    @Override
    public boolean requiresLogin() {
        return !getIntent().getBooleanExtra(EXTRA_SKIP_LOGIN_CHECK, false);
    }

    @Override
    protected boolean listensToClassFinish() {
        return getIntent().getBooleanExtra(EXTRA_FINISH_WITH_FLOW, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity finishes at once when a login is needed and missing.
        if (isFinishing()) {
            return;
        }
        setRequestedOrientation(AppComponent.getInstance().getScreenOrientation());
        setContentView(R.layout.content_frame);

        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) {
            applySoftInputMode(getSupportFragmentManager().findFragmentById(R.id.content_frame));
            return;
        }
        String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (fragmentName == null) {
            finish();
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentName);
        fragment.setArguments(getIntent().getExtras());
        applySoftInputMode(fragment);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.content_frame, fragment);
        tx.commit();
    }

    /**
     * A CountProvider fragment sets the window's soft input mode, e.g. 16 (adjust resize).
     */
    private void applySoftInputMode(Fragment fragment) {
        if (fragment instanceof CountProvider) {
            getWindow().setSoftInputMode(((CountProvider) fragment).getCount());
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment in the content frame may consume back first.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
