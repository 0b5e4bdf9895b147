package com.lorrevia.cxiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.gson.Gson;
import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.di.AppComponentImpl;
import com.lorrevia.cxiao.di.AppModule;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.DownloadManager;
import com.lorrevia.cxiao.model.ModelRoot;
import com.lorrevia.cxiao.model.PushManager;
import com.lorrevia.cxiao.model.UploadManager;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.api.ApiService;
import com.lorrevia.cxiao.model.dao.CacheDao;
import com.lorrevia.cxiao.model.http.AppHeaderInterceptor;
import com.lorrevia.cxiao.model.http.LoggingInterceptor;
import com.lorrevia.cxiao.model.prefs.PrefsStore;
import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.model.scheduler.Schedulers;
import com.lorrevia.cxiao.ui.LoginActivity;
import com.lorrevia.cxiao.ui.MainTabActivity;
import com.lorrevia.cxiao.ui.SplashActivity;
import com.lorrevia.cxiao.ui.base.BaseActivity;
import com.lorrevia.cxiao.ui.base.BaseDialogFragment;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXAlertDialog;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXProgressContract;
import com.lorrevia.cxiao.ui.view.CXProgressDialog;
import com.lorrevia.cxiao.util.GsonProvider;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.cursor.DaoFactory;
import lib.log.core.api.Logger;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app-wide access point. CXApp creates it once at start; it holds the one component graph
 * (di.AppComponentImpl) and hands out the graph's objects, the server addresses and the app's
 * settings to the rest of the code.
 *
 * <p>Settings (server addresses, keys) are read from a JVM system property of the same name first,
 * then from the manifest's application meta-data, then a built-in default. A test points the app
 * at a local server with, for example, {@code System.setProperty("cxiao.server.url",
 * "http://127.0.0.1:8080/")}. The more specific names (cxiao.server.userApiUrl, ...) override
 * cxiao.server.url for one address each.
 */
public final class AppComponent {
    private static final String TAG = "CXAppComponent";

    public static final String SETTING_SERVER_URL = "cxiao.server.url";
    public static final String SETTING_USER_API_URL = "cxiao.server.userApiUrl";
    public static final String SETTING_SCHOOL_API_URL = "cxiao.server.schoolApiUrl";
    public static final String SETTING_LOGIN_URL = "cxiao.server.loginUrl";
    public static final String SETTING_WECHAT_LOGIN_URL = "cxiao.server.wechatLoginUrl";
    public static final String SETTING_H5_URL = "cxiao.server.h5Url";
    public static final String SETTING_FILE_URL = "cxiao.server.fileUrl";
    public static final String SETTING_LOCALE = "cxiao.locale";

    /**
     * The placeholder host the code was written against; used only when nothing is configured.
     */
    static final String DEFAULT_SERVER_URL = "https://service.example/";

    private static volatile AppComponent instance;

    private final Application app;
    private final com.lorrevia.cxiao.di.AppComponent graph;
    private final Bundle metaData;
    private final Locale locale;

    private final Locator locator = new Locator();
    private final Services services = new Services();
    private final Preferences preferences = new Preferences();
    private final DataManager dataManager = new DataManager();
    private final Settings settings = new Settings();
    private final SessionManager sessionManager = new SessionManager();
    private final Storage storage = new Storage();
    private final Session session = new Session();
    private final ConnectionPool connectionPool = new ConnectionPool();

    private IWXAPI wxApi;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AppComponent(Application app) {
        this.app = app;
        this.metaData = readMetaData(app);
        this.locale = parseLocale(setting(SETTING_LOCALE, null));
        this.graph = AppComponentImpl.builder().appModule(new AppModule(app)).build();
    }

    /**
     * Builds the component graph. CXApp.onCreate calls this once per Application; later calls
     * return the existing instance (a new Application, as a test host makes, gets a new graph).
     */
    static synchronized AppComponent init(Application app) {
        if (instance == null || instance.app != app) {
            instance = new AppComponent(app);
            app.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        return instance;
    }

    public static AppComponent getInstance() {
        AppComponent component = instance;
        if (component == null) {
            throw new IllegalStateException("AppComponent is used before CXApp.onCreate built it");
        }
        return component;
    }

    public static AppComponent get() {
        return getInstance();
    }

    public static AppComponent getComponent() {
        return getInstance();
    }

    /**
     * A small persistent key-value store.
     */
    public static DataStore getDataStore() {
        return getInstance().new DataStore();
    }

    public static Locator getServiceLocator() {
        return getInstance().locator;
    }

    // ---------------------------------------------------------------------------------------------
    // The component graph

    /**
     * The single graph every caller is served from.
     */
    public com.lorrevia.cxiao.di.AppComponent getGraph() {
        return graph;
    }

    public Locator getInjector() {
        return locator;
    }

    public Locator component() {
        return locator;
    }

    public Locator serviceLocator() {
        return locator;
    }

    public Locator repositories() {
        return locator;
    }

    public Locator getDataModule() {
        return locator;
    }

    public Locator getLoggerFactory() {
        return locator;
    }

    public Locator getLogManager() {
        return locator;
    }

    public Services getServices() {
        return services;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public Settings getSettings() {
        return settings;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public Storage getStorage() {
        return storage;
    }

    public Session getSession() {
        return session;
    }

    public void inject(DownloadManager downloadManager) {
        graph.injectDownloadManager(downloadManager);
    }

    public void inject(UploadManager uploadManager) {
        graph.injectUploadManager(uploadManager);
    }

    /**
     * The shared logger (ResponseObserver keeps it under this name).
     */
    public Logger getApiService() {
        return graph.getLoggingDecorator();
    }

    public Logger getLogger() {
        return graph.getLoggingDecorator();
    }

    public PushManager getPushManager() {
        return graph.getServiceComponent().pushManager();
    }

    // ---------------------------------------------------------------------------------------------
    // Servers and HTTP

    /**
     * Base URL of the user service, with a trailing slash as Retrofit requires.
     */
    public String getUserApiUrl() {
        return withSlash(setting(SETTING_USER_API_URL, getServerUrl()));
    }

    /**
     * Base URL of the school service, with a trailing slash as Retrofit requires.
     */
    public String getSchoolApiUrl() {
        return withSlash(setting(SETTING_SCHOOL_API_URL, getServerUrl()));
    }

    public String getLoginUrl() {
        return setting(SETTING_LOGIN_URL, getServerUrl() + "auth/login");
    }

    public String getWechatLoginUrl() {
        return setting(SETTING_WECHAT_LOGIN_URL, getServerUrl() + "auth/wechatLogin");
    }

    /**
     * Default H5 page root, used when the account carries none. No trailing slash: callers append
     * "/" and a path.
     */
    public String getDefaultDir() {
        return withoutSlash(setting(SETTING_H5_URL, getServerUrl() + "h5"));
    }

    /**
     * Default file root, used when the account carries none. No trailing slash.
     */
    public String getDefaultBaseDir() {
        return withoutSlash(setting(SETTING_FILE_URL, getServerUrl() + "file"));
    }

    private String getServerUrl() {
        return withSlash(setting(SETTING_SERVER_URL, DEFAULT_SERVER_URL));
    }

    /**
     * Interceptors added before the last one of each client: the app's request headers.
     */
    public List<Interceptor> getInterceptors(boolean forLoggingClient) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new AppHeaderInterceptor());
        return interceptors;
    }

    /**
     * The last interceptor of the default client.
     */
    public Interceptor getDefaultInterceptor() {
        return new LoggingInterceptor();
    }

    /**
     * One connection pool shared by every client the app builds.
     */
    public ConnectionPool getClientSetting() {
        return connectionPool;
    }

    public Gson getGson() {
        return GsonProvider.getGson();
    }

    /**
     * The WeChat API, created and registered with the WX_APP_ID meta-data on first use.
     */
    public synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            String appId = setting("WX_APP_ID", "");
            wxApi = WXAPIFactory.createWXAPI(app, appId, true);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

    // ---------------------------------------------------------------------------------------------
    // Content provider

    /**
     * The authority that content transactions run their batches on.
     */
    public String getBatchExecutor() {
        return DbContract.BASE_URI.getAuthority();
    }

    public String getDatabase() {
        return getBatchExecutor();
    }

    public String getContentResolver() {
        return getBatchExecutor();
    }

    // ---------------------------------------------------------------------------------------------
    // Screens, login and logout

    public Intent getLoginIntent(Context from) {
        Intent intent = LoginActivity.newIntent(from);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * With clearTask the login screen replaces every screen of the task, as after a logout.
     */
    public Intent createLoginIntent(Context from, boolean clearTask) {
        Intent intent = getLoginIntent(from);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    public Intent createMainIntent(Context from) {
        Intent intent = MainTabActivity.newIntent(from, true);
        // MainTabActivity.newIntent adds CLEAR_TASK, which only takes effect with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A user is logged in (by the login screen, or found saved at start): mark it and connect the
     * push channel.
     */
    public void onLoginSuccess() {
        CXApp.setLoginState(true);
        CXApp.setLoggingOut(false);
        getPushManager().resetAndLogin();
    }

    /**
     * The current user's identity changed: the push channel reconnects as the new identity.
     */
    public void notifyUserChanged() {
        PushManager pushManager = getPushManager();
        pushManager.disconnect();
        pushManager.resetAndLogin();
    }

    /**
     * Deletes the app's disposable cached files (response caches, video cache) before a logout or
     * a user switch. Never throws.
     */
    public void clearCaches() {
        try {
            deleteChildren(app.getExternalCacheDir());
        } catch (Exception e) {
            getLogger().error(TAG, "clearCaches error", e);
        }
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Activities

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity currentActivity() {
        return getCurrentActivity();
    }

    public void onActivityPostCreate(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onUserInteraction(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onActivityFinish(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    /**
     * Applies the cxiao.locale setting, if any, to the given resources. Without that setting the
     * resources are left as the system configured them.
     */
    public void applyLocale(Context context, Resources resources) {
        if (locale == null) {
            return;
        }
        Configuration config = resources.getConfiguration();
        if (locale.equals(config.locale)) {
            return;
        }
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Applies the stored night-mode choice to every screen.
     */
    public void applyNightMode() {
        boolean night = settings.getDisplaySettings().isNightMode();
        AppCompatDelegate.setDefaultNightMode(night
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public boolean isStatusBarTranslucent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public boolean isScanEnabled() {
        return true;
    }

    public boolean isDebugMode() {
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public CXProgressContract createProgress(Context context) {
        return new CXProgressDialog(context);
    }

    public CXDialogInterface createDialog(Context context) {
        return new CXAlertDialog(context);
    }

    // ---------------------------------------------------------------------------------------------
    // Files, logs and keys

    /**
     * The FileProvider authority declared in the manifest.
     */
    public String getFileProviderAuthority() {
        return app.getPackageName() + ".FileProvider";
    }

    public String getAlbumConfig() {
        return getFileProviderAuthority();
    }

    public String getAlbumOption() {
        return getFileProviderAuthority();
    }

    public String getSelectedPhotos() {
        return getFileProviderAuthority();
    }

    public String getPhotoConfig() {
        return getFileProviderAuthority();
    }

    /**
     * Size above which the log file is rotated.
     */
    public long getMaxLogFileSize() {
        return 5L * 1024 * 1024;
    }

    public String getMiPushAppId() {
        return setting("MI_PUSH_APP_ID", null);
    }

    public String getMiPushAppKey() {
        return setting("MI_PUSH_APP_KEY", null);
    }

    public String getMeizuPushAppId() {
        return setting("MEIZU_PUSH_APP_ID", null);
    }

    public String getMeizuPushAppKey() {
        return setting("MEIZU_PUSH_APP_KEY", null);
    }

    public String getOppoPushAppKey() {
        return setting("OPPO_PUSH_APP_KEY", null);
    }

    public String getOppoPushAppSecret() {
        return setting("OPPO_PUSH_APP_SECRET", null);
    }

    // ---------------------------------------------------------------------------------------------
    // Settings

    /**
     * A system property wins over the manifest meta-data, which wins over the fallback.
     */
    String setting(String name, String fallback) {
        String value = System.getProperty(name);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        Object meta = metaData != null ? metaData.get(name) : null;
        if (meta != null && !String.valueOf(meta).isEmpty()) {
            return String.valueOf(meta);
        }
        return fallback;
    }

    private static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    private static Locale parseLocale(String tag) {
        if (tag == null || tag.isEmpty()) {
            return null;
        }
        return Locale.forLanguageTag(tag);
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    private static String withoutSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    // ---------------------------------------------------------------------------------------------
    // Views of the graph and of the stores, under the names their callers use

    /**
     * Member injection and the graph's shared objects.
     */
    public final class Locator {
        public void inject(BaseActivity activity) {
            graph.injectBaseActivity(activity);
        }

        public void inject(BaseFragment fragment) {
            graph.injectBaseFragment(fragment);
        }

        public void inject(BaseDialogFragment fragment) {
            graph.injectBaseDialogFragment(fragment);
        }

        public void inject(SplashActivity activity) {
            graph.injectSplash(activity);
        }

        public void inject(BaseViewModel viewModel) {
            graph.injectArch(viewModel);
        }

        public void inject(BaseModel model) {
            graph.injectArchBase(model);
        }

        public void inject(DownloadManager downloadManager) {
            graph.injectDownloadManager(downloadManager);
        }

        public void inject(UploadManager uploadManager) {
            graph.injectUploadManager(uploadManager);
        }

        /**
         * The API interfaces.
         */
        public ApiService apiService() {
            return graph.getModelComponent();
        }

        /**
         * The repositories.
         */
        public ModelRoot modelRoot() {
            return graph.getServiceComponent();
        }

        public ModelRoot settings() {
            return modelRoot();
        }

        public ModelRoot modelComponent() {
            return modelRoot();
        }

        public ModelRoot getModelRoot() {
            return modelRoot();
        }

        public Schedulers schedulers() {
            return graph.getSchedulers();
        }

        /**
         * The shared logger, under each name a caller uses.
         */
        public Logger logger() {
            return graph.getLoggingDecorator();
        }

        public Logger getLogger() {
            return logger();
        }

        public Logger getCache() {
            return logger();
        }

        public Logger create() {
            return logger();
        }

        public Logger a() {
            return logger();
        }

        public Locator getLoggerProvider() {
            return this;
        }
    }

    public final class Services {
        public Logger getLogger() {
            return graph.getLoggingDecorator();
        }

        public PushPreferences getPreferences() {
            return new PushPreferences();
        }
    }

    /**
     * The push (IM) token and the push user id of the connected user.
     */
    public final class PushPreferences {
        public String getPushToken() {
            return graph.getStorage().getTake();
        }

        public void setPushToken(String token) {
            graph.getStorage().setTake(token);
        }

        public String getPushUserId() {
            return graph.getStorage().getRUserId();
        }

        public void setPushUserId(String userId) {
            graph.getStorage().setRUserId(userId);
        }
    }

    public final class Preferences {
        public VersionPreferences getVersionPreferences() {
            return new VersionPreferences();
        }
    }

    public final class VersionPreferences {
        /**
         * When the app last checked for a new version, in milliseconds; 0 if never.
         */
        public long getLastCheckTime() {
            return graph.getStorage().getLastCheckVersionUpdateTime();
        }
    }

    public final class DataManager {
        public PrefsStore getPrefsStore() {
            return graph.getStorage();
        }

        public PrefsStore getPrefs() {
            return graph.getStorage();
        }

        public Database getDatabase() {
            return new Database();
        }

        /**
         * Set to "1" when the server signed this device out because another one logged in.
         */
        public ValueStore getStore() {
            return new ValueStore("kicked_offline");
        }
    }

    public final class Database {
        public CacheDao cacheDao() {
            return DaoFactory.getDao(CacheDao.class);
        }
    }

    /**
     * One string kept in the app's data store under a fixed key.
     */
    public final class ValueStore {
        private final String key;

        ValueStore(String key) {
            this.key = key;
        }

        public void set(String value) {
            dataStorePrefs().edit().putString(key, value).apply();
        }

        public String get() {
            return dataStorePrefs().getString(key, "");
        }
    }

    public final class DataStore {
        public void put(String key, String value) {
            dataStorePrefs().edit().putString(key, value).apply();
        }

        public String get(String key) {
            return dataStorePrefs().getString(key, "");
        }
    }

    private SharedPreferences dataStorePrefs() {
        return app.getSharedPreferences("data_store", Context.MODE_PRIVATE);
    }

    public final class Settings {
        public PrefsStore getDisplaySettings() {
            return graph.getStorage();
        }
    }

    public final class SessionManager {
        public AccountTracker getAccountTracker() {
            return new AccountTracker();
        }
    }

    /**
     * Remembers the account that last logged in, so the login screen can fill it in.
     */
    public final class AccountTracker {
        public void setAccount(String accountName) {
            graph.getStorage().setLastLoginAccount(accountName);
        }
    }

    public final class Storage {
        public PrefsStore getPrefsStore() {
            return graph.getStorage();
        }
    }

    public final class Session {
        public AccountInfo getAccount() {
            return AccountInfo.getInstance();
        }
    }

    /**
     * Keeps the resumed activity as the current one.
     */
    private static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            getInstance().currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            getInstance().onActivityFinish(activity);
        }
    }
}
