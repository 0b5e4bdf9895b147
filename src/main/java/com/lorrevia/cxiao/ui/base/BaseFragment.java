/*
 * Base class for the app's fragments. It injects dependencies in onCreate, inflates the layout
 * named by getLayoutId2 and adapts the title bar to a translucent status bar. It also manages one
 * lazily created progress dialog, forwards toasts to the host BaseActivity, runs visibility
 * callbacks and returns results. The final onCreateView calls inflateContent, which inflates the
 * layout, runs IntentExtras on the view and then calls setupTitleBar. setupTitleBar consults the
 * overridable getTitleBarMode, applyTitleBarStyle and setLightStatusBar hooks. State tied to the
 * view (progress dialog, title bar) is released in onDestroyView, and callbacks and injected
 * fields in onDestroy.
 */
package com.lorrevia.cxiao.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.Fragment;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXDialogBuilder;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.TitleBar;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.statusbar.TranslucentStatusUtil;

import lib.args.extras.codec.IntentExtras;
import lib.log.core.api.Logger;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {

    /**
     * Run each time the user-visible hint switches from false to true.
     */
    public interface VisibleCallback {
        void onVisible();
    }

    /******************************************************************
     * Fields
     *****************************************************************/
    protected Schedulers dataModel;

    protected ViewModelProvider.Factory viewModelFactory;

    protected Logger presenter;

    /**
     * Created on the first showProgressDialog and reused until onDestroyView dismisses and drops
     * it.
     */
    private CXProgressContract progressDialog;

    /**
     * Null until the first addVisibleCallback; holds no duplicates.
     */
    private ArrayList<VisibleCallback> visibleCallbacks;

    /**
     * Cached lookup from getTitleBar; reset in onDestroyView because it belongs to the destroyed
     * view.
     */
    private TitleBar titleBar;

    /******************************************************************
     * Protected Methods
     *****************************************************************/
    protected void onProgressDialogCreated(CXProgressContract dialog) {

    }

    /**
     * Sets the window background of the host activity
     * @param background the background to set
     */
    protected final boolean setWindowBackground(Drawable background) {
        // requireActivity throws when the fragment is not attached; on success the result is
        // always true.
        Activity activity = requireActivity();
        activity.getWindow().setBackgroundDrawable(background);
        return true;
    }

    /**
     * Called when the progress dialog is dismissed, default do nothing
     */
    protected void onDismissed() { }

    /**
     * Called when the progress dialog is canceled, default do nothing
     */
    protected void onCancelled() { }

    /******************************************************************
     * Public Methods
     *****************************************************************/

    public void showShortToast(CharSequence text) {
        // Like the other toast helpers, returns silently when not attached, and the cast requires
        // a BaseActivity host.
        if (!isAdded()) {
            return;
        }
        BaseActivity activity = (BaseActivity)requireActivity();
        activity.showShortToast(text);
    }

    public void showLongToastRes(int resId) {
        if (!isAdded()) {
            return;
        }
        BaseActivity activity = (BaseActivity)requireActivity();
        activity.showLongToastRes(resId);
    }

    public void showShortToastRes(int resId) {
        if (!isAdded()) {
            return;
        }
        BaseActivity activity = (BaseActivity)requireActivity();
        activity.showShortToastRes(resId);
    }

    /**
     * Unlike onDestroyView, this keeps the dialog, so the next showProgressDialog reuses it.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public final void finishActivity() {
        requireActivity().finish();
    }

    public CXDialogBuilder getTitleBar() {
        // Looked up once from the fragment's view; getView() is null before onCreateView and after
        // onDestroyView, so call it only while the view exists.
        if (titleBar == null) {
            titleBar = getView().findViewById(R.id.title_bar);
        }
        return titleBar;
    }

    public final String getAccountName() {
        // Returns the user id from AccountInfo.
        return AccountInfo.getInstance().getUserId();
    }

    public final Long getAccountId() {
        return AccountInfo.getInstance().getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate returns, subclasses can already use dataModel, viewModelFactory and
        // presenter.
        AppComponent.getInstance().getInjector().inject(this);
        IntentExtras.inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final, so subclasses provide their layout through getLayoutId2 or by overriding
        // inflateContent.
        return inflateContent(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is not cleared, so finishWithResult can still log its warning after the
        // fragment is destroyed.
        if (visibleCallbacks != null) {
            visibleCallbacks.clear();
        }
        viewModelFactory = null;
        dataModel = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the dialog makes the next showProgressDialog build a fresh one for the current
        // activity.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        titleBar = null;
    }

    public final String getUserType() {
        return AccountInfo.getInstance().getUserType();
    }

    /**
     * Applies the status bar style after the title bar area was adjusted<br/>
     * Called from {@link #setupTitleBar(View)}
     */
    protected void setLightStatusBar() {
        Activity activity = requireActivity();
        TranslucentStatusUtil.setTranslucentStatus(activity, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The previous hint is read before super changes it, so callbacks run only on a
        // false-to-true change; setting true twice runs them once.
        boolean before = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !before) {
            runVisibleCallbacks();
        }
    }

    /******************************************************************
     * Other Public Methods
     *****************************************************************/

    /**
     * Inflates the layout of {@link #getLayoutId2()} and sets up the title bar area
     *
     * @return inflated view if {@link #getLayoutId2()} is not {@link R.layout#undefine}, otherwise return null
     */
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theContent = null;
        int layoutId = getLayoutId2();
        // R.layout.undefine marks "no layout": the result is null and no title bar setup happens.
        if (layoutId != R.layout.undefine) {
            theContent = inflater.inflate(layoutId, container, false);
            // A second IntentExtras pass, now with the inflated view; it runs before setupTitleBar
            // touches the view.
            IntentExtras.inject(this, theContent);
            setupTitleBar(theContent);
        }
        return theContent;
    }

    /**
     * Setup the top area according to current status bar style<br/>
     * It reads {@link #getTitleBarMode()} and decide how to setup your title bar UI
     *
     * @param contentView the top content view you own so that you can decide which view to use as the title bar
     */
    protected final void setupTitleBar(View contentView) {
        // Needs both a translucent status bar in AppComponent and KitKat or later; mode 0 or a
        // status bar height of 0 or less skips the rest, and setLightStatusBar runs only when the
        // style was applied.
        if (AppComponent.getInstance().isStatusBarTranslucent() && TranslucentStatusUtil.isKitKatOrLater()) {
            // read title bar mode and status bar height
            int mode = getTitleBarMode();
            if (mode == 0) {
                return;
            }
            int statusBarSize = UiUtils.getStatusBarHeight();
            if (statusBarSize <= 0) {
                return;
            }
            // call hook method
            boolean applied = applyTitleBarStyle(contentView, statusBarSize, mode);
            if (applied) {
                setLightStatusBar();
            }
        }
    }

    /**
     * Adjusts the status bar and the title bar for the given mode
     *
     * @return true if the style was applied
     */
    protected boolean applyTitleBarStyle(View contentView, int statusBarSize, int titleBarMode) {
        // The default passes the bg_title_bar colour and the mode straight to
        // TranslucentStatusUtil.
        return TranslucentStatusUtil.applyTranslucentStatus(contentView, getActivity(), statusBarSize, getResources().getColor(R.color.bg_title_bar), titleBarMode);
    }

    public void showLongToast(CharSequence text) {
        if (!isAdded()) {
            return;
        }
        BaseActivity activity = (BaseActivity)requireActivity();
        activity.showLongToast(text);
    }

    public void showProgressRes(int resId, boolean cancelable) {
        // Both showProgressRes and showProgress pass false for canceledOnTouchOutside.
        String text = getString(resId);
        showProgressDialog(text, cancelable, false);
    }

    public void showProgress(CharSequence text, boolean cancelable) {
        showProgressDialog(text, cancelable, false);
    }

    public void showProgressDialog(CharSequence text, boolean cancelable, boolean canceledOnTouchOutside) {
        // When not attached nothing happens, and no dialog is created.
        if (!isAdded()) {
            return;
        }
        // Listeners are set only at creation; they hold this fragment and call the onDismissed and
        // onCancelled hooks.
        if (progressDialog == null) {
            progressDialog = UiUtils.obtainLoadingDialog(requireActivity());
            progressDialog.setOnDismissListener(new FragmentDismissListener(this));
            progressDialog.setOnCancelListener(new FragmentCancelListener(this));
            onProgressDialogCreated(progressDialog);
        }
        progressDialog.setMessage(text);
        // When cancelable, both cancel flags are set; otherwise applyStyle() runs in place of
        // them.
        if (cancelable) {
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        } else {
            progressDialog.applyStyle();
        }
        progressDialog.show();
    }

    public final <T extends ViewModel> T getViewModel(Class<T> clazz) {
        // Fragment-scoped, unlike BaseActivity.getViewModel, so the same class yields a different
        // instance here.
        return ViewModelProviders.of(this, viewModelFactory).get(clazz);
    }

    protected final String formatString(int resId, int formatArg) {
        return getString(resId, getString(formatArg));
    }

    public void finishWithResult(Intent intent) {
        // A detached fragment logs a warning through presenter and delivers nothing.
        if (!isAdded()) {
            presenter.warn(getClass().getCanonicalName(), "okAndFinish but fragment is destroyed");
            return;
        }
        // With a target fragment, the back stack is popped first and the result is then delivered
        // straight to the target's onActivityResult; without one, the host activity gets RESULT_OK
        // and finishes.
        Fragment target = getTargetFragment();
        if (target != null) {
            requireFragmentManager().popBackStack();
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } else {
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        }
    }

    public void addVisibleCallback(VisibleCallback callback) {
        // Callbacks can only be registered while attached; earlier calls are dropped silently.
        if (!isAdded()) {
            return;
        }
        if (visibleCallbacks == null) {
            visibleCallbacks = new ArrayList<>();
        } else if (visibleCallbacks.contains(callback)) {
            return;
        }
        visibleCallbacks.add(callback);
    }

    /**
     * Run all registered visible callbacks
     */
    private void runVisibleCallbacks() {
        if (visibleCallbacks == null) {
            return;
        }
        // The list is iterated directly, so a callback that adds a new callback here triggers
        // ArrayList's ConcurrentModificationException.
        for (VisibleCallback callback : visibleCallbacks) {
            callback.onVisible();
        }
    }

    /**
     * @return the title bar mode; 0 skips the status bar adjustment
     */
    protected int getTitleBarMode() {
        // The default of 1 means the status bar adjustment is applied unless a subclass returns 0.
        return 1;
    }

    /**
     * Called by the host activity on back; true means the fragment took the key.
     */
    public boolean onBackPressed() {
        return false;
    }

    public int getLayoutId2() {
        // The default sentinel makes inflateContent return a null view.
        return R.layout.undefine;
    }

}
