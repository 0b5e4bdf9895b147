/*
 * Runs the account settings screen: password change, version check, night mode, WeChat binding,
 * account cancellation, the logout confirmation and switching between user types.
 * onActivityCreated labels each PrefItemView and starts observing the SettingsViewModel and
 * GroupMemberViewModel2 requests. updateWechatBinding and updateUserTypes fill in values when they
 * are given data. Clicks are dispatched by view id in onClick. The loading flag guards checkUpdate
 * and loadUserInfo, so neither starts a request while it is set. WeChat bind results arrive by
 * local broadcast through WechatBindReceiver, and onDestroyView unregisters that receiver, clears
 * the handler and dismisses every dialog that is still held.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.Tag;
import com.lorrevia.cxiao.feed.BeanHolder;
import com.lorrevia.cxiao.model.entity.UserTypeMap;
import com.lorrevia.cxiao.model.provider.UserDbHelper;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.ui.viewmodel.SettingsViewModel;
import com.lorrevia.cxiao.util.AppUtil;
import com.lorrevia.cxiao.util.AppVersionUtils;
import com.lorrevia.cxiao.util.FileUtil;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;

import lib.router.annotation.route.FragmentRoute;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

@FragmentRoute(name = "stts")
public class SettingsFragment extends BaseFragment implements View.OnClickListener, ActionSheet.ItemClickListener, PrefItemView.OnItemCheckListener {

    PrefItemView changePwdItem;
    PrefItemView versionItem;
    PrefItemView nightModeItem;
    PrefItemView wechatBindItem;
    PrefItemView cancellationItem;
    View contentView;
    View touchArea;

    private ActionSheet actionSheet;
    /**
     * Maps each user type key to its display name. It is stored only when it has at least two
     * entries, and it is read when the switch sheet is first built.
     */
    private LinkedHashMap<String, String> userTypes;
    /**
     * Display name of the active user type, shown as the switch item's value.
     */
    private String currentUserType;
    /**
     * Dialog references are kept so onDestroyView can dismiss them. unbindDialog is reused across
     * clicks, while the logout, WeChat and cancellation dialogs are rebuilt on each click.
     */
    private CXDialogInterface logoutDialog;
    private CXDialogInterface wechatDialog;
    private CXDialogInterface unbindDialog;
    private CXDialogInterface cancellationDialog;

    /**
     * Set by checkUpdate and loadUserInfo before they request. While it is true, both return at
     * once, and they share the same monitor.
     */
    private boolean loading;
    /**
     * onDestroyView unregisters this receiver from LocalBroadcastManager and clears it when it is
     * non-null.
     */
    WechatBindReceiver bindReceiver;
    /**
     * Created in initHandler. It runs DatabaseBackupCallback for every message it receives,
     * whatever its what value.
     */
    Handler handler;

    // Copies the account database to external storage and vibrates as confirmation.
    private class DatabaseBackupCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // The database is located by the current account's file name, so a backup only ever
            // copies that account's database.
            try {
                String dbFileName = UserDbHelper.dbFileName(getAccountName());
                backupDatabase(requireContext(), dbFileName, "a.db");
                Vibrator vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            } catch (Exception e) {
                // Ignore
            }
            // Returning true marks the message handled. A failed copy or vibration is caught
            // above, so the callback still completes normally.
            return true;
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_settings;
    }

    /**
     * Hidden when the screen is built. setUserTypes makes it visible once at least two user types
     * are known.
     */
    PrefItemView switchUserTypeItem;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setBackVisible(true).setTitle(R.string.settings_title);

        changePwdItem.setKeyText(R.string.settings_change_pwd)
                .setItemClickListener(this)
                .setArrowVisible(true);

        String version;
        // The version text is fixed in code rather than read from the installed package. Test
        // builds show a numeric value, and all other builds show a dotted string.
        if (AppVersionUtils.isTestBuild()) {
            version = String.valueOf(200701);
        } else {
            version = "1.1.6";
        }
        versionItem.setKeyText(R.string.settings_version)
                .setValueText(version)
                .setItemClickListener(this)
                .setArrowVisible(true);

        wechatBindItem.setKeyText(R.string.wx_bind).setArrowVisible(true);
        cancellationItem.setKeyText(R.string.settings_cancellation)
                .setItemClickListener(this)
                .setArrowVisible(true);

        switchUserTypeItem.setKeyText(R.string.settings_switch_user_type)
                .setItemClickListener(this)
                .setArrowVisible(true)
                .setVisibility(View.GONE);

        nightModeItem.setKeyText(R.string.settings_nightmode);
        // The saved state is restored before setOnItemCheckListener is called. That way restoring
        // it cannot reach onItemChecked, which would restart the app.
        if (AppComponent.getInstance().getSettings().getDisplaySettings().isNightMode()) {
            nightModeItem.setChecked(true, false);
        }
        nightModeItem.setOnItemCheckListener(this);
        UiUtils.setThrottledClickListener(contentView, this);

        // Outside debug mode, these two items keep whatever visibility the layout gives them.
        if (AppComponent.getInstance().isDebugMode()) {
            versionItem.setVisibility(View.VISIBLE);
            nightModeItem.setVisibility(View.VISIBLE);
        }

        SettingsViewModel viewModel = getViewModel(SettingsViewModel.class);
        viewModel.queryStatus().getLiveData().observe(this, new TeamOwnerObserver(this));

        GroupMemberViewModel2 model = getViewModel(GroupMemberViewModel2.class);
        model.loadSummary().getLiveData()
                .observe(this, new DataObserver(this));

        // Must run after the views are bound, because initHandler attaches a touch listener to
        // touchArea.
        initHandler();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.logout) {
            // A new logout dialog is built on every click. Its positive button hands this fragment
            // to CancelClickListener, and its negative button has no listener.
            logoutDialog = UiUtils.createDialog((Context) requireActivity());
            logoutDialog.setMessageRes(R.string.settings_logout_confirm);
            logoutDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                    new CancelClickListener(this));
            logoutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), null);
            logoutDialog.show();
        } else if (id == R.id.change_pwd) {
            Intent intent = RouteActivity.b(getContext(), ChangePasswordFragment.class);
            intent.putExtra("setting", true);
            startActivity(intent);
        } else if (id == R.id.switch_user_type) {
            // The sheet is built on the first click and then reused, so its items reflect
            // userTypes as it was at that moment. userTypes is non-null here because the switch
            // item is only made visible after setUserTypes stores the map.
            if (actionSheet == null) {
                actionSheet = ActionSheet.create((Fragment) this);
                actionSheet.setTitle(getString(R.string.settings_switch_user_type_title));
                actionSheet.setItemClickListener(this);
                String acct = getUserType();
                // Example: with keys teacher and parent and the current type teacher, the sheet
                // gets a single item with parent's display name and the tag parent.
                for (Map.Entry<String, String> e : userTypes.entrySet()) {
                    String userType = e.getKey();
                    // Null keys and the current account are skipped, so the sheet lists only the
                    // other accounts. Each item carries its user type as its tag.
                    if (null != userType && !StringUtils.equalsNullSafe(acct, userType)) {
                        actionSheet.addItem(StringUtils.nullToEmpty(e.getValue()), 0, userType);
                    }
                }

            }
            actionSheet.show();
        } else if (id == R.id.version) {
            SettingsViewModel model = getViewModel(SettingsViewModel.class);
            model.queryConfig().getLiveData().observe(this, new VersionCheckObserver(this));
        } else if (id == R.id.wechat_bind) {
            // The bind state is the Boolean tag written by updateWechatBinding. Until that method
            // has run the tag is missing, and the click is ignored.
            Object data = v.getTag(R.id.tag_data);
            if (!(data instanceof Boolean)) {
                return;
            }
            boolean isBound = (Boolean) data;
            if (isBound) {
                showUnbindDialog();
            } else {
                showBindDialog();
            }
        } else if (id == R.id.cancellation) {
            cancellationDialog = UiUtils.createDialog((Context) requireActivity());
            cancellationDialog.setTitle(R.string.settings_cancellation_title);
            cancellationDialog.setMessageRes(R.string.settings_cancellation_message);
            cancellationDialog.setMessageGravity(1);
            cancellationDialog.setMessageClickListener(new CancellationMessageClickListener(this));
            cancellationDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.ok), null);

            cancellationDialog.show();
        }
    }

    /**
     * The synchronized method makes the check and set of loading a single step together with
     * loadUserInfo. It asks enableSetting for the current account and hands the outcome to
     * DialogResultCallback.
     */
    final synchronized void checkUpdate() {
        if (loading) {
            return;
        }
        loading = true;
        showProgressRes(R.string.please_wait, false);
        getViewModel(SettingsViewModel.class)
                .enableSetting(getAccountName())
                .getLiveData().observe(this, new DialogResultCallback(this));
    }

    /**
     * Sends the same enableSetting request as checkUpdate, but RouteMessageObserver also receives
     * the auth code. If loading is already set, the method returns and the code is not used.
     */
    private synchronized void loadUserInfo(String authCode) {
        if (loading) {
            return;
        }
        loading = true;
        showProgressRes(R.string.please_wait, false);

        getViewModel(SettingsViewModel.class)
                .enableSetting(getAccountName())
                .getLiveData()
                .observe(SettingsFragment.this, new RouteMessageObserver(this, authCode));
    }

    /**
     * Called by WechatBindReceiver when a bind broadcast arrives. It forwards the auth code to
     * loadUserInfo.
     */
    private void bindWechat(String authCode) {
        loadUserInfo(authCode);
    }

    /**
     * Holds the fragment through a WeakReference, so the receiver itself does not keep a destroyed
     * fragment reachable. Broadcasts that arrive after the fragment is collected are dropped
     * silently.
     */
    static class WechatBindReceiver extends BroadcastReceiver {

        private WeakReference<SettingsFragment> fragmentRef;

        public WechatBindReceiver(SettingsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        private SettingsFragment getFragment() {
            return (fragmentRef == null || fragmentRef.get() == null) ? null : fragmentRef.get();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("EXTRA_ACTION");
            String token = intent.getStringExtra("EXTRA_AUTH_CODE");
            SettingsFragment fragment = getFragment();
            if (null == fragment) {
                return;
            }
            // A bind starts only when both extras are non-blank and the action equals ACTION_BIND.
            // Every other case shows the failure toast.
            if (StringUtils.isBlank(action) || StringUtils.isBlank(token)) {
                fragment.showShortToastRes(R.string.action_failed);
                return;
            }
            if (action.equals("ACTION_BIND")) {
                fragment.bindWechat(token);
            } else {
                fragment.showShortToastRes(R.string.action_failed);
            }
        }
    }

    /**
     * Shows progress, then observes checkPermission through BindStatusObserver. withServerMessage
     * is applied before observe, so it is already in effect for the first result.
     */
    final void loadUserFlags() {
        showProgressRes(R.string.please_wait, false);
        GroupMemberViewModel2 model = getViewModel(GroupMemberViewModel2.class);

        LiveData data = model.checkPermission().getLiveData();
        ResponseObserver<Boolean> observer = new BindStatusObserver(this);
        observer.withServerMessage();
        data.observe(this, observer);
    }

    void updateUserTypes(UserTypeMap userTypeMap) {
        LinkedHashMap<String, String> userTypes = userTypeMap.getUserAllTypes();
        setUserTypes(userTypes);
    }

    /**
     * With fewer than two types there is nothing to switch to, so the item stays hidden and the
     * stored map is left unchanged.
     */
    private void setUserTypes(LinkedHashMap<String, String> userTypes) {
        if (userTypes == null || userTypes.size() < 2) {
            return;
        }
        this.userTypes = userTypes;
        switchUserTypeItem.setVisibility(View.VISIBLE);
        String acct = getUserType();
        // Example: given the map teacher to Teacher and parent to Parent, with current type
        // parent, the item shows Parent. A key missing from the map falls through to the AppUtil
        // lookup below.
        currentUserType = userTypes.get(acct);
        // Falls back to AppUtil's name when the current user type is not a key in the map.
        if (currentUserType == null) {
            currentUserType = AppUtil.getUserTypeName(getActivity(), acct);
        }
        switchUserTypeItem.setValueText(currentUserType);
    }

    /**
     * A non-null tag means the account is bound: its text is shown and tag_data becomes true.
     * Otherwise the not-bound string is shown and tag_data becomes false. The item's click
     * listener is attached only here, on the first non-null holder.
     */
    void updateWechatBinding(BeanHolder beanHolder) {
        if (beanHolder == null) {
            return;
        }
        Tag tag = beanHolder.getValue();
        wechatBindItem.setItemClickListener(this);
        if (tag != null) {
            wechatBindItem.setValueText(tag.getText());
            wechatBindItem.setTag(R.id.tag_data, true);
        } else {
            wechatBindItem.setValueText(getString(R.string.wx_not_bind));
            wechatBindItem.setTag(R.id.tag_data, false);
        }
    }

    /**
     * Builds a new dialog on each call, with the app name inserted into the message. Confirming
     * goes to WxBindClickListener, given this fragment.
     */
    private synchronized void showBindDialog() {
        wechatDialog = UiUtils.createDialog((Context) requireActivity());
        String commandText = getString(R.string.wx_allow_launch_wechat_format, getString(R.string.app_name));
        wechatDialog.setMessage(commandText);
        wechatDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.ok), new WxBindClickListener(this));
        wechatDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cancel), null);
        wechatDialog.show();
    }

    /**
     * Built once and reused. The isShowing check stops a second show while the dialog is already
     * open.
     */
    private void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = UiUtils.createDialog((Context) requireActivity());
            unbindDialog.setMessageRes(R.string.wx_unbind_hint);
            unbindDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.wx_confirm_to_unbind), new DialogClickListener(this));
            unbindDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), null);
        }
        if (!unbindDialog.isShowing()) {
            unbindDialog.show();
        }

    }

    /**
     * Saves the night-mode choice and applies it. It then starts the package's launch intent with
     * FLAG_ACTIVITY_CLEAR_TOP and finishes activities through BaseActivity.finishActivities, so
     * the app comes back up in the chosen mode.
     */
    @Override
    public void onItemChecked(PrefItemView view, View itemView, boolean checked) {
        if (view == nightModeItem) {
            AppComponent.getInstance().getSettings().getDisplaySettings().setNightMode(checked);
            AppComponent.getInstance().applyNightMode();

            FragmentActivity activity = requireActivity();
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            BaseActivity.finishActivities(requireActivity());
        }
    }

    @Override
    public boolean onItemClick(ActionSheet sheet, int position, ActionSheet.Item item) {
        // The tag is the user type set when the sheet was built. Picking the current account does
        // nothing.
        String userType = (String) item.getTag();
        if (StringUtils.equalsNullSafe(userType, getUserType())) {
            return false;
        }

        showProgressRes(R.string.please_wait, false);
        // The chosen user type goes to disableSetting, and the response is observed by
        // ActionResultCallback2. Both paths return false to the sheet.
        getViewModel(SettingsViewModel.class).disableSetting(userType)
                .getLiveData().observe(this, new ActionResultCallback2(this));
        return false;
    }

    /**
     * Handler(Callback) binds to the calling thread's looper, which is the main thread when this
     * runs from onActivityCreated. AutoHideTouchListener on touchArea receives this fragment.
     */
    private void initHandler() {
        handler = new Handler(new DatabaseBackupCallback());
        touchArea.setOnTouchListener(new AutoHideTouchListener(this));
    }

    /**
     * Does nothing when the database file is missing. The copy goes to dir inside the external
     * files subdirectory named nothing, and mkdirs on the parent creates that subdirectory first.
     */
    private void backupDatabase(Context context, String dbName, String dir) {
        File src = context.getDatabasePath(dbName);
        if (src.exists()) {
            File dst = new File(context.getExternalFilesDir("nothing"), dir);
            dst.getParentFile().mkdirs();
            FileUtil.copyFile(src, dst);
        }
    }

    /**
     * Removing all callbacks and messages drops any pending backup. Each dialog is dismissed if it
     * is showing and then nulled, so none outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bindReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(bindReceiver);
            bindReceiver = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (logoutDialog != null) {
            if (logoutDialog.isShowing()) {
                logoutDialog.dismiss();
            }
            logoutDialog = null;
        }

        if (unbindDialog != null) {
            if (unbindDialog.isShowing()) {
                unbindDialog.dismiss();
            }
            unbindDialog = null;
        }

        if (wechatDialog != null) {
            if (wechatDialog.isShowing()) {
                wechatDialog.dismiss();
            }
            wechatDialog = null;
        }

        if (cancellationDialog != null) {
            if (cancellationDialog.isShowing()) {
                cancellationDialog.dismiss();
            }
            cancellationDialog = null;
        }
    }
}
