/*
 * Web page screen whose page talks to the app through a JavaScript object named "app". The bridge
 * methods post Messages to UiHandler, which sets the title-bar right button text (what 1), shows a
 * publishing progress dialog (2) or sends a group unsubscribe request (3). Tapping that button, or
 * pressing back, hands a script call name to webView.registerHandler, and back is always reported
 * as handled. The static starters open this screen with a lesson URL built from the signed-in
 * account and a group.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.viewmodel.GroupSettingsViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UrlUtils;

import java.lang.ref.WeakReference;

import lib.router.annotation.route.FragmentRoute;

@FragmentRoute(name = "cahf")
public class WebViewFragment extends WebPageFragment {
    /**
     * Call names handed to registerHandler, one for back and one for the confirm button.
     */
    private final String backCallName = "returnBack()";
    private final String confirmCallName = "confirmBtn()";
    /**
     * Both are created in onActivityCreated; the bridge and showResult read them.
     */
    private UiHandler handler;
    private EmptyClickListener emptyListener;

    private void queryStatus(String message) {
        GroupSettingsViewModel viewModel = getViewModel(GroupSettingsViewModel.class);
        ResponseObserver<Boolean> responseObserver = new PublishResultObserver(this);
        responseObserver.withServerMessage();

        // The message received from the page is passed unchanged to unsubscribeGroup, and
        // PublishResultObserver gets the result.
        LiveData wrapper = viewModel.unsubscribeGroup(message).getLiveData();
        wrapper.observe(this, responseObserver);
    }

    private void registerConfirmButton() {
        webView.registerHandler(confirmCallName, new WebLoadListener(this));
    }

    @Override
    public boolean onBackPressed() {
        webView.registerHandler(backCallName, new ResultCheckCallback(this));
        // Returning true reports the back press as handled here, so the host does not pop the
        // screen itself.
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new UiHandler(this);
        emptyListener = new EmptyClickListener();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_right_btn) {
            registerConfirmButton();
        } else {
            // Any other view falls back to WebPageFragment's click handling.
            super.onClick(v);
        }
    }

    @Override
    protected void runVisibleCallbacks() {
        webView.initSettings();

        // Exposes JsBridge to page scripts under the name app.
        webView.addJavascriptInterface(new WebViewFragment.JsBridge(), "app");
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; every action is skipped
     * once the fragment is gone or detached.
     */
    private static class UiHandler extends Handler {
        private WeakReference<WebViewFragment> activityRef;

        UiHandler(WebViewFragment fragment) {
            activityRef = new WeakReference<>(fragment);
        }

        private WebViewFragment getOuter() {
            if (activityRef == null || activityRef.get() == null || activityRef.get().isDetached()) {
                return null;
            }

            return activityRef.get();
        }

        private void showPublishing() {
            BaseFragment fragment = getOuter();
            if (fragment == null) {
                return;
            }

            fragment.showProgressRes(R.string.publishing, false);
        }

        private void showResult(String title) {
            WebViewFragment fragment = getOuter();
            if (fragment == null) {
                return;
            }

            // A blank title leaves an empty button whose listener does nothing, so tapping it
            // cannot reach registerConfirmButton.
            if (StringUtils.isBlank(title)) {
                fragment.getTitleBar().setRightButton("", fragment.emptyListener);
            } else {
                fragment.getTitleBar().setRightButton(title, fragment);
            }
        }

        private void queryStatus(String message) {
            WebViewFragment fragment = getOuter();
            if (fragment == null) {
                return;
            }

            fragment.queryStatus(message);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any other what value reaches only the base handler.
            if (msg.what == 1) {
                showResult((String) msg.obj);
            } else if (msg.what == 2) {
                showPublishing();
            } else if (msg.what == 3) {
                queryStatus((String) msg.obj);
            }

            super.handleMessage(msg);
        }
    }

    private class EmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * JavascriptInterface methods run on a WebView thread, not the UI thread, so each one only
     * posts a Message for UiHandler to act on.
     */
    private class JsBridge {
        @JavascriptInterface
        public void callApp(String content) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = content;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void callAppDisBtn(String message) {
            Message msg = Message.obtain();
            msg.what = 2;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void callAppReceiveMsg(String message) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = message;

            handler.sendMessage(msg);
        }
    }

    public static void startReplaceLesson(Context context, AGroup group) {
        Intent intent = RouteActivity.createIntent(context, WebViewFragment.class);
        intent.putExtra("url", buildLessonUrl(false, group));
        intent.putExtra("title", context.getString(R.string.course_adjustment_replace));
        context.startActivity(intent);
    }

    public static void startExchangeLesson(Context context, AGroup group) {
        Intent intent = RouteActivity.createIntent(context, WebViewFragment.class);
        intent.putExtra("url", buildLessonUrl(true, group));
        intent.putExtra("title", context.getString(R.string.course_adjustment_adjust));
        context.startActivity(intent);
    }

    /**
     * Picks the page by mode and appends account, client and group values as query parameters. For
     * example, isAdjust true with group number G1 gives
     * exchangeLesson?...&groupNo=G1&appType=1024, which is then passed to UrlUtils.joinWithAltDir.
     */
    private static String buildLessonUrl(boolean isAdjust, AGroup group) {
        String uri = isAdjust ? "exchangeLesson" : "replaceLesson";
        AccountInfo account = AccountInfo.getInstance();
        String url = String.format("%s?userUniqueId=%s&userId=%s&clientId=%s&userType=%s&schoolId=%s&groupNo=%s&appType=%s",
                uri, account.getUserUniqueId(), account.getUserId(), CXApp.getClientId(),
                account.getUserType(), group.getSchoolId(), group.getGroupNo(), "1024");

        return UrlUtils.joinWithAltDir(url);
    }
}
