/*
 * Starts a logout from anywhere in the app. After its guard checks, it releases audio resources,
 * requests logout from the user repository with the stored token, and observes the result with
 * LogoutObserver, which returns to the login screen.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.player.MediaPlayerManager;
import com.lorrevia.cxiao.model.record.AudioRecordManager;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.ProcessUtil;
import com.lorrevia.cxiao.util.StringUtils;

public class LogoutProcess {
    /**
     * Computed once when the class loads, so each call only reads a stored value.
     */
    private static final boolean mainProcess = ProcessUtil.isMainProcess(CXApp.getInstance());
    private static boolean inProgress = false;

    // Runs only in the main process, and only once until clearLogoutFlag() is called.
    public static void causeLogout() {
        if (!mainProcess) {
            return;
        }
        if (AccountInfo.getInstance().getUserId() == null) {
            return;
        }
        String token = AccountInfo.getInstance().getToken();
        if (StringUtils.isBlank(token)) {
            return;
        }
        if (inProgress) {
            return;
        }
        // The flag is set before any work, so a second call made while this logout is pending
        // returns at the guard above.
        inProgress = true;
        LogHelper.getLogger().info("LogoutProcess", "causeLogout");
        // Recorder and player are released before logout is issued with the token read above.
        AudioRecordManager.releaseInstance();
        MediaPlayerManager.releaseInstance();
        ResourceViewModel<Boolean> logout = AppComponent.get().repositories().modelComponent().userRepository().logout(token);
        ResourceViewModel.prepare(logout);
        // observeForever needs no lifecycle owner, so the observer stays registered regardless of
        // which screen is showing.
        logout.getLiveData().observeForever(new LogoutObserver());
    }

    public static void clearLogoutFlag() {
        inProgress = false;
    }
}
