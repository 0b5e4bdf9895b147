/*
 * Base class for the app's activities. It injects dependencies through AppComponent, enforces
 * login, and lets activities be closed by local broadcast. onCreate first checks requiresLogin
 * against the stored token: if login is needed and missing, it redirects to login and stops early.
 * Otherwise it builds an IntentFilter from the general finish action, the class-specific one, or
 * both, and registers a FinishReceiver that onDestroy unregisters. The static helpers backToLogin,
 * finishActivities and finishActivitiesOf send those broadcasts, and every registered activity
 * then finishes itself. It also keeps at most one of its toasts showing and forwards finish,
 * post-create and user-interaction events to AppComponent.
 */
package com.lorrevia.cxiao.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.StringUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.log.core.api.Logger;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {

    protected Logger presenter;

    protected Schedulers dataModel;

    protected ViewModelProvider.Factory viewModelFactory;

    /**
     * The last toast shown by either toast helper, kept so that the next one can cancel it first.
     */
    private Toast toast;

    /**
     * Non-null only when onCreate registered it; onDestroy uses that null check to decide whether
     * to unregister.
     */
    private FinishReceiver finishReceiver;

    /**
     * 显示长时间提示
     *
     * @param text 要显示的文本
     */
    public void showLongToast(CharSequence text) {
        // Cancelling first stops toasts from queueing up, so rapid calls show only the newest
        // text.
        if (this.toast != null) {
            this.toast.cancel();
        }
        toast = AppComponent.getInstance().makeToast(this, text, Toast.LENGTH_LONG);

        toast.show();
    }

    /**
     * 显示短时间提示
     *
     * @param text 要显示的文本
     */
    public void showShortToast(CharSequence text) {

        if (this.toast != null) {
            this.toast.cancel();
        }

        toast = AppComponent.getInstance().makeToast(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 显示短时间提示
     */
    public void showShortToastRes(int textId) {
        showShortToast(getString(textId));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs for every finish, including the one from FinishReceiver and the early return in
        // onCreate.
        AppComponent.getInstance().onActivityFinish(this);
    }

    @Override
    public Resources getResources() {
        AppComponent container = AppComponent.getInstance();
        Resources resources = super.getResources();
        // Runs on every getResources call, and Context.getString goes through getResources, so the
        // toast helpers reach it too; keep it cheap.
        container.applyLocale(this, resources);
        return resources;
    }

    /**
     * Call {@link #requiresLogin()} by default
     *
     * @return true if this activity is to be destroyed when notified by FINISH_ACTIVITIES,
     *         false otherwise.
     */
    public boolean shouldRequireLogin() {
        // Decides registration for the general FINISH_ACTIVITIES broadcast; by default an activity
        // closes on that broadcast exactly when it needs login, and overriding this separates the
        // two.
        return requiresLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills viewModelFactory, dataModel and presenter; FinishReceiver logs through presenter,
        // so injection has to come before registration.
        AppComponent.getInstance().getInjector().inject(this);
        // On this early return no receiver is registered, finishReceiver stays null and onDestroy
        // skips unregistering.
        if (requiresLogin() && !BaseActivity.isLoggedIn(this)) {
            BaseActivity.backToLogin(this);
            finish();
            return;
        }
        // Stays null when neither hook asks for an action, and then no receiver is created at all.
        IntentFilter intentFilter = null;
        if (shouldRequireLogin()) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.lorrevia.cxiao.rel.action.FINISH_ACTIVITIES");
        }
        if (listensToClassFinish()) {
            if (intentFilter == null) {
                intentFilter = new IntentFilter();
            }
            // For a subclass X the action is the general action, a colon, then X.getName();
            // getClass() is the runtime subclass, and the format must match finishActivitiesOf
            // exactly.
            intentFilter.addAction(String.format("%s:%s", "com.lorrevia.cxiao.rel.action.FINISH_ACTIVITIES", getClass().getName()));
        }
        if (intentFilter == null) {
            return;
        }
        finishReceiver = new FinishReceiver(this);
        // LocalBroadcastManager.getInstance works on the application context, so this is the same
        // instance the static senders reach through their own context.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AppComponent.getInstance().onActivityPostCreate(this, savedInstanceState);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        AppComponent.getInstance().onUserInteraction(this);
    }

    /**
     * Return if current user is logged in
     *
     * @param activity not used
     * @return true if the user is logged in<br/>
     *         otherwise false
     */
    public static boolean isLoggedIn(Context activity) {
        // The user counts as logged in when AccountInfo holds a token that is not blank; the
        // context is ignored.
        String token = AccountInfo.getInstance().getToken();
        return !StringUtils.isBlank(token);
    }

    public static boolean isFirstLaunch(Context context) {
        // A stored current version code of 0 means no version has been recorded yet, which is
        // treated as the first launch.
        return AppComponent.getInstance().getDataManager().getPrefs().getCurrVersionCode() == 0;
    }

    public final <T extends ViewModel> T getViewModel(Class<T> clazz) {
        // Activity-scoped, so fragments calling BaseFragment.getViewModel get separate instances;
        // call after onCreate so the factory is injected.
        return ViewModelProviders.of(this, viewModelFactory).get(clazz);
    }

    public void showLongToastRes(int resId) {
        showLongToast(getString(resId));
    }

    /**
     * Starts the login screen and finishes the activities listening for FINISH_ACTIVITIES
     *
     * @param from the context that starts the login screen
     */
    public static void backToLogin(Context from) {
        LogHelper.getLogger().info("CXActivity", "backToLogin called by " + from.getClass().getCanonicalName());
        // The login screen is started before the broadcast; whether it survives that broadcast
        // depends on its own shouldRequireLogin.
        Intent intent = AppComponent.getInstance().getLoginIntent(from);
        from.startActivity(intent);
        BaseActivity.finishActivities(from);
    }

    public static void finishActivities(Context from) {
        LogHelper.getLogger().info("CXActivity", "finishActivities");
        // Reaches only receivers whose filter has the general action, meaning activities with
        // shouldRequireLogin true; class-specific filters don't match.
        Intent intent = new Intent("com.lorrevia.cxiao.rel.action.FINISH_ACTIVITIES");
        LocalBroadcastManager.getInstance(from)
                .sendBroadcast(intent);
    }

    public static void backToLoginWithAuthCode(Context from, String authCode) {
        LogHelper.getLogger().info("CXActivity", "backToLogin called by " + from.getClass().getCanonicalName());
        Intent intent = AppComponent.getInstance().getLoginIntent(from);
        // Same flow as backToLogin, with the auth code handed to the login screen as an extra.
        intent.putExtra("EXTRA_WECHAT_AUTH_CODE", authCode);
        from.startActivity(intent);
        BaseActivity.finishActivities(from);
    }

    public static void finishActivitiesOf(Context context, Class<?> clazz) {
        // Matches only activities whose runtime class name equals clazz.getName() and whose
        // listensToClassFinish returned true; subclasses have other names and stay open.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(String.format("%s:%s", "com.lorrevia.cxiao.rel.action.FINISH_ACTIVITIES", clazz.getName())));
    }

    /**
     * @return true if this activity needs a logged-in user; if none is logged in,
     *         the login screen is started and this activity finishes
     *
     * @see #shouldRequireLogin()
     */
    public boolean requiresLogin() {
        // Defaults to true, so every subclass needs a logged-in user unless it overrides this.
        return true;
    }

    /**
     * @return true to finish this activity when {@link #finishActivitiesOf(Context, Class)}
     *         is called with its class
     */
    protected boolean listensToClassFinish() {
        return false;
    }

    /**
     * Inner receiver registered per activity; each matching broadcast finishes the activity that
     * registered it.
     */
    class FinishReceiver extends BroadcastReceiver {

        private WeakReference<Activity> activityRef;

        public FinishReceiver(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = activityRef.get();
            if (activity != null) {
                // presenter is the field of the activity that created this receiver; the enabled
                // check avoids building the message when logging is off.
                if (presenter.isEnabled()) {
                    presenter.log("CXActivity", "finishing " + activity.getClass().getSimpleName());
                }
                // Goes through BaseActivity.finish, so AppComponent is notified; the receiver
                // itself is unregistered later, in onDestroy.
                activity.finish();
            }
        }
    }
}
