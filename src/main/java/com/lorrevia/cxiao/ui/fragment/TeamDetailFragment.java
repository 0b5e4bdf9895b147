/*
 * Shows a team's evaluation web page and drives its native title menu from the page. The page
 * calls a JavaScript bridge registered as "app", and the bridge forwards each call as a message to
 * TeamHandler on the thread that created it. TeamHandler sets the title menu items and the
 * editable flag, or opens the evaluation list. Menu taps lead to the analysis feed or, when
 * editable, to an action sheet. From the sheet, the user can open the modify page or confirm
 * deletion through a dialog. A successful modify result re-runs the page's initData() script so
 * the page shows current data.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXDialogBuilder;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.viewmodel.TagViewModel;
import com.lorrevia.cxiao.util.Cancellable;
import com.lorrevia.cxiao.util.DebouncedClickSpan;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.util.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "teif")
public class TeamDetailFragment extends WebPageFragment implements ActionSheet.ItemClickListener,
        DialogInterface.OnClickListener, DebouncedClickSpan.ClickCallback {

    /**
     * Created in onActivityCreated; bridge calls that arrive before then find it null.
     */
    private TeamHandler handler;
    private ActionSheet actionSheet;

    private CXDialogInterface deleteDialog;

    AGroup groupArg;

    AGroup teamGroup;
    /**
     * Set only from the page's edit-state report; showActionSheet does nothing while it is false.
     */
    private boolean editable = false;

    private Cancellable requestTask;

    private final String initDataScript;

    /**
     * WebView calls these methods on a background thread, so they post messages to the handler and
     * never touch views directly.
     */
    private class JsBridge {
        @JavascriptInterface
        public void isEdit(String ret) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = ret;
            handler.sendMessage(msg);
        }

        /**
         * The string argument is not used; the call only triggers opening the evaluation list.
         */
        @JavascriptInterface
        public void groupInfos(String ret) {
            Message msg = Message.obtain();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep a destroyed
     * fragment alive.
     */
    private static class TeamHandler extends android.os.Handler {
        private WeakReference<TeamDetailFragment> activityRef;

        TeamHandler(TeamDetailFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        // 1: edit state reported by the page, 2: open the team info page
        @Override
        public void handleMessage(Message msg) {
            // Message codes other than 1 and 2 fall through to the default Handler handling.
            switch (msg.what) {
                case 1:
                    // A message with code 1 whose payload is not a String is dropped.
                    if (msg.obj instanceof String) {
                        handleEditState((String) msg.obj);
                    }
                    return;
                case 2:
                    openTeamEdit();
                    return;
            }
            super.handleMessage(msg);
        }

        /**
         * The analysis item is always present. A non-blank string adds an "edit" item and enables
         * editing; for example, "" gives one menu item and editable false, while "1" gives two
         * items and editable true.
         */
        private void handleEditState(String ret) {
            TeamDetailFragment fragment = getTeamActivity();
            if (fragment == null) {
                return;
            }

            List<String> styles = new ArrayList<>();
            styles.add(fragment.getString(R.string.student_evaluation_analysis_list));
            if (StringUtils.isBlank(ret)) {
                fragment.editable = false;
            } else {
                styles.add(fragment.getString(R.string.edit));
                fragment.editable = true;
            }
            fragment.getTitleBar().setMenuItems(fragment, styles);
        }

        /**
         * Passes the team and group to the evaluation list page under the "team" and "a_group"
         * extras.
         */
        private void openTeamEdit() {
            TeamDetailFragment fragment = getTeamActivity();
            if (fragment == null) {
                return;
            }

            Intent intent = RouteActivity.createIntent(fragment.getContext(), StudentEvaluationListFragment.class);
            lib.args.extras.codec.IntentExtras.put(intent, "team", fragment.teamGroup);
            lib.args.extras.codec.IntentExtras.put(intent, "a_group", fragment.groupArg);
            fragment.startActivity(intent);
        }

        /**
         * Returns null once the fragment is collected or detached, so late messages are ignored.
         */
        private TeamDetailFragment getTeamActivity() {
            if (activityRef == null || activityRef.get() == null || activityRef.get().isDetached()) {
                return null;
            }
            return activityRef.get();
        }
    }

    public TeamDetailFragment() {
        initDataScript = "initData()";
    }

    /**
     * The dialog is built once and reused. Both buttons report to onClick, which acts only on the
     * positive one.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            CXDialogInterface dialog = UiUtils.createDialog(getContext());
            dialog.setWarningStyle(true);
            dialog.setTitle(R.string.team_delete_title);
            dialog.setMessage(R.string.team_delete_content);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete), this);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), this);
            deleteDialog = dialog;
        }
        deleteDialog.show();
    }

    /**
     * The sheet is created once. The isShowing check stops a second tap from showing it again
     * while it is open.
     */
    private void showActionSheet() {
        if (!editable) {
            return;
        }
        if (actionSheet == null) {
            ActionSheet sheet = ActionSheet.create((androidx.fragment.app.Fragment) this);
            sheet.addItem(getString(R.string.team_modify_info));
            sheet.addItem(getString(R.string.team_delete));
            sheet.setItemClickListener(this);
            actionSheet = sheet;
        }
        if (!actionSheet.isShowing()) {
            actionSheet.show();
        }
    }

    /**
     * Observing with this fragment as lifecycle owner ties the delete callback to the fragment's
     * lifecycle.
     */
    private void deleteTeam() {
        showProgressRes(R.string.team_deleting, false);
        LiveData result = getViewModel(TagViewModel.class).removeTag(teamGroup.getGroupNo()).getLiveData();
        ResponseObserver<Boolean> callback = new TeamDeleteCallback(this);
        callback.withServerMessage();
        result.observe(this, callback);
    }

    /**
     * Request code 101 is the code onActivityResult routes to onModifyResult.
     */
    private void openModifyPage() {
        Intent intent = TeamCreateFragment.createIntent(getContext(), groupArg, teamGroup.getGroupNo());
        startActivityForResult(intent, 101);
    }

    /**
     * Opens a feed filtered to this team's group number, titled with the analysis label and
     * subtitled with the team name.
     */
    private void openEvaluationAnalysis() {
        Intent intent = RouteActivity.createIntent(getContext(), CertificateFeedFragment.class);
        MessageUserRequest req = new MessageUserRequest();
        req.setAppType("1001");
        req.setGroupNo(teamGroup.getGroupNo());
        lib.args.extras.codec.IntentExtras.put(intent, "extra_feed_req", req);
        intent.putExtra("title", getString(R.string.student_evaluation_analysis_list));
        intent.putExtra("sub_title", teamGroup.getName());
        startActivity(intent);
    }

    /**
     * Each name is set only when its group is present, so a missing group leaves that line of the
     * title bar unchanged.
     */
    private void updateTitle() {
        CXDialogBuilder titlebar = getTitleBar().showBack(true).showSubtitle(true);
        if (teamGroup != null) {
            titlebar.setTitle(teamGroup.getName());
        }
        if (groupArg != null) {
            titlebar.setMessage(groupArg.getName());
        }
    }

    /**
     * Re-runs the page's initData() script rather than reloading the URL, and ignores the script's
     * result.
     */
    private void loadData() {
        webView.runScript("initData()", null);
    }

    /**
     * The handler is created here, on the thread running the lifecycle callback, so its messages
     * are handled on that thread.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitle();
        this.handler = new TeamHandler(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            onModifyResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * -1 is DialogInterface.BUTTON_POSITIVE, the delete button; cancelling does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            deleteTeam();
        }
    }

    @Override
    public void onDestroyView() {
        if (requestTask != null) {
            requestTask.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The bridge is registered as "app", so the page reaches it as app.isEdit(...) and
     * app.groupInfos(...).
     */
    @Override
    protected void runVisibleCallbacks() {
        webView.enableJavascript();
        webView.addJavascriptInterface(new JsBridge(), "app");
    }

    /**
     * Matches the tapped menu text against the same string resources used to build the menu in
     * handleEditState.
     */
    @Override
    public void onClicked(String text, View widget) {
        if (text.equals(getString(R.string.student_evaluation_analysis_list))) {
            openEvaluationAnalysis();
        } else if (text.equals(getString(R.string.edit))) {
            showActionSheet();
        }
    }

    /**
     * Always returns true, whichever item is tapped.
     */
    @Override
    public boolean onItemClick(ActionSheet sheet, int position, ActionSheet.Item item) {
        String label = item.getTitle().toString();
        if (label.equals(getString(R.string.team_modify_info))) {
            openModifyPage();
        } else if (label.equals(getString(R.string.team_delete))) {
            showDeleteDialog();
        }

        return true;
    }

    /**
     * Only RESULT_OK refreshes the page; a cancelled edit leaves it as it is.
     */
    private void onModifyResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        loadData();
    }

    /**
     * Builds the page path with a query string and joins it through UrlUtils. For example, group
     * number "G7" gives
     * "radar/groupEvaluation.html?groupNo=G7&userUniqueId=…&clientId=…&userType=…". The values are
     * inserted as given, without encoding.
     */
    private static String buildEvaluationUrl(AGroup group) {
        AccountInfo info = AccountInfo.getInstance();
        String url = UrlUtils.joinWithAltDir(String.format("%s?groupNo=%s&userUniqueId=%s&clientId=%s&userType=%s",
                "radar/groupEvaluation.html",
                group.getGroupNo(),
                info.getUserUniqueId(),
                CXApp.getClientId(),
                info.getUserType()));
        return url;
    }

    /**
     * The page URL is built from the groupArg parameter's group number.
     */
    public static Intent newIntent(Context context, AGroup groupArg, AGroup teamGroup) {
        Intent intent = RouteActivity.createIntent(context, TeamDetailFragment.class);
        intent.putExtra("url", buildEvaluationUrl(groupArg));
        lib.args.extras.codec.IntentExtras.put(intent, "a_group", teamGroup);
        lib.args.extras.codec.IntentExtras.put(intent, "team", groupArg);
        return intent;
    }
}
