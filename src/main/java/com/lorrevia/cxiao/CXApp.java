package com.lorrevia.cxiao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.ui.base.Binders;
import com.lorrevia.cxiao.util.ClientIdHelper;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.ProcessUtil;
import com.lorrevia.cxiao.util.StringUtils;

import app.cursor.UriRegistry;
import lib.log.core.api.Logger;

import java.util.UUID;

/**
 * The Application. onCreate builds the component graph (AppComponent) before anything else runs,
 * then registers the database URIs and the argument binders and starts the push channel.
 */
public class CXApp extends Application {
    private static final String TAG = "CXApp";

    private static CXApp instance;
    private static String clientId;
    private static String userAgent;
    private static volatile boolean loginState;
    private static volatile boolean loggingOut;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AppComponent component = AppComponent.init(this);
        Logger logger = component.getLogger();
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashLogger(Thread.getDefaultUncaughtExceptionHandler()));

        UriRegistry.register(this, DbContract.BASE_URI.getAuthority(), DbContract.BASE_URI, logger);
        Binders.registerAll();
        component.applyNightMode();

        // Other processes (push services) need the graph and the database, not the IM client.
        if (ProcessUtil.isMainProcess(this)) {
            component.getPushManager().init();
        }
        logger.info(TAG, String.format("onCreate %s, clientId %s", getUserAgent(), getClientId()));
    }

    public static CXApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Same as getAppContext.
     */
    public static Context e() {
        return getAppContext();
    }

    /**
     * Identifies this installation to the server: the device id, else the Android id, else a
     * random id kept in the app's preferences.
     */
    public static synchronized String getClientId() {
        if (clientId == null) {
            String id = null;
            try {
                id = ClientIdHelper.getClientId(instance);
            } catch (Exception e) {
                LogHelper.getLogger().error(TAG, "getClientId error", e);
            }
            if (StringUtils.isBlank(id)) {
                SharedPreferences prefs = instance.getSharedPreferences("client", MODE_PRIVATE);
                id = prefs.getString("client_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("client_id", id).apply();
                }
            }
            clientId = id;
        }
        return clientId;
    }

    /**
     * For example "CXiao/1.0 (Android 9; Pixel)".
     */
    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            String version = "0";
            try {
                PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
                if (info.versionName != null) {
                    version = info.versionName;
                }
            } catch (Exception e) {
                LogHelper.getLogger().error(TAG, "getUserAgent error", e);
            }
            userAgent = String.format("CXiao/%s (Android %s; %s)", version, Build.VERSION.RELEASE, Build.MODEL);
        }
        return userAgent;
    }

    /**
     * True once a user has logged in; the login screen sets it back to false.
     */
    public static void setLoginState(boolean loggedIn) {
        loginState = loggedIn;
    }

    /**
     * True from the start of a logout until the next login.
     */
    public static void setLoggingOut(boolean value) {
        loggingOut = value;
    }

    /**
     * Writes an uncaught exception to the log, then hands it to the previous handler.
     */
    private static final class CrashLogger implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashLogger(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            try {
                LogHelper.getLogger().errorWithThrowable(TAG, "uncaught in " + thread.getName(), e);
                LogHelper.onUncaughtException(thread, e);
            } catch (Throwable ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        }
    }
}
