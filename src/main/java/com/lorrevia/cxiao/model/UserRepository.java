/*
 * Keeps the signed-in account in step across a local database, a SharedPreferences cache and the
 * in-memory AccountInfo singleton, and hands out loaders for login, logout, account switching and
 * user lookups. A login response goes through handleLoginResp and saveLoginResp, which validate
 * it, write the session, profile and owner data in one ContentTransaction, and only then fill
 * AccountInfo via cacheUserInfo. A response whose account status is "2" is kept only in the
 * encrypted preferences cache, and parseLoginResp can later read it back. On startup, loadUserInfo
 * rebuilds AccountInfo from the stored session. On logout, clearLoginedUserInfo resets the stored
 * rows and then the in-memory fields.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;
import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.arch.CXObserverModelData;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.BeanHolder;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.account.OwnerInfoFactory;
import com.lorrevia.cxiao.model.dao.BadgeDao;
import com.lorrevia.cxiao.model.dao.CounterDao;
import com.lorrevia.cxiao.model.dao.ExamDao;
import com.lorrevia.cxiao.model.dao.RecordDao;
import com.lorrevia.cxiao.model.dao.ScoreDao;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.dao.TokenDao;
import com.lorrevia.cxiao.model.content.AppInfo;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.content.KeyValuePair;
import com.lorrevia.cxiao.model.content.LoginSession;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.content.GroupSetting;
import com.lorrevia.cxiao.model.content.UserProfile;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppShortcut;
import com.lorrevia.cxiao.model.entity.GroupDataBundle;
import com.lorrevia.cxiao.model.entity.LoginRequest;
import com.lorrevia.cxiao.model.entity.LoginRequest2;
import com.lorrevia.cxiao.model.entity.LoginResult.ServerInfo;
import com.lorrevia.cxiao.model.entity.LoginResult.LoginUserInfo;
import com.lorrevia.cxiao.model.entity.UserTypeMap;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.PasswordChangeRequest;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.CacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.GroupMemberMapper;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.LinkMapper;
import com.lorrevia.cxiao.model.typeref.ResponseTokenP;
import com.lorrevia.cxiao.util.Base64Util;
import com.lorrevia.cxiao.util.Cancellable;
import com.lorrevia.cxiao.util.CryptoUtil;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.AppUtil;
import com.lorrevia.cxiao.util.ResultCallback;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.rx.PreferenceCancelable;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.util.GsonProvider;

/**
 * Writes to AccountInfo and the crash reporter's user data are side effects of several methods
 * here, including the read-only-looking parseLoginResp, so call order decides which account
 * AccountInfo describes.
 */
public class UserRepository extends BaseModel {

    /**
     * Used for crash-report user data, the "cached_login_resp" preferences file and the group
     * member observer; it must stay valid for as long as this repository is used.
     */
    Context context;

    private static final String TAG = "UserRepository";

    public UserRepository(Context context) {
        this.context = context;
    }


    /**
     * Carries the inputs of an account-type switch from changePassword to switchUserType: the
     * current session id, the target type key, and the profile and group data that switchUserType
     * writes.
     */
    class SwitchUserRequest {
        private UserMediaInfo userProfile;
        private ApiResponse<GroupDataBundle> loginResult;
        private String sessionId;
        private String targetUserId;

        /**
         * Only code inside UserRepository can build one; changePassword sets the session and
         * target ids, and the profile and login result have to be filled before switchUserType
         * reads them.
         */
        private SwitchUserRequest() {
        }

        public UserMediaInfo getUserProfile() {
            return userProfile;
        }

        public void setUserProfile(UserMediaInfo userProfile) {
            this.userProfile = userProfile;
        }

        public ApiResponse<GroupDataBundle> getLoginResult() {
            return loginResult;
        }

        public void setLoginResult(ApiResponse<GroupDataBundle> loginResult) {
            this.loginResult = loginResult;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getTargetUserId() {
            return targetUserId;
        }

        public void setTargetUserId(String targetUserId) {
            this.targetUserId = targetUserId;
        }
    }

    /**
     * Pairs the login response with the extra group-data response, so handleLoginResp can pass
     * both to saveLoginResp in a single step.
     */
    class LoginResultHolder {
        private ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> loginResp;
        private ApiResponse<GroupDataBundle> additionalResp;

        public ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> getLoginResp() {
            return loginResp;
        }

        public ApiResponse<GroupDataBundle> getAdditionalResp() {
            return additionalResp;
        }

        public void setLoginResp(ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> loginResp) {
            this.loginResp = loginResp;
        }

        public void setAdditionalResp(ApiResponse<GroupDataBundle> additionalResp) {
            this.additionalResp = additionalResp;
        }
    }

    /**
     * Ignores which key changed and re-parses the whole cached response each time, so the callback
     * may receive null when the cache is empty or unreadable.
     */
    private class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        private ResultCallback<? super com.lorrevia.cxiao.model.entity.LoginResult> callback;

        public PrefsChangeListener(ResultCallback<? super com.lorrevia.cxiao.model.entity.LoginResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // parseLoginResp also calls cacheUserInfo on success, so every notification rewrites
            // AccountInfo with the cached servers and token.
            com.lorrevia.cxiao.model.entity.LoginResult result = parseLoginResp(sharedPreferences);
            callback.onResult(result);
        }
    }

    /**
     * Only wraps this repository in a BooleanTask, so the work happens whenever that task runs.
     */
    public ResourceViewModel<Boolean> loadLoginFlag() {
        return new BooleanTask(this);
    }

    /**
     * The logging-out flag, cache clearing and the end of the push connection happen at call
     * time, before the returned loader runs.
     */
    public ResourceViewModel<Boolean> logout(String sessionId) {
        // Only the session id is logged here, not the token.
        LogHelper.getLogger().info(TAG, String.format("logout(%s)", sessionId));
        CXApp.setLoggingOut(true);
        AppComponent.get().clearCaches();
        AppComponent.get().getPushManager().disconnect();
        return new CacheCheckLoader(this, sessionId);
    }

    /**
     * Resets the persisted session for userId without deleting rows: the session row gets blank
     * token and server fields and state 1, the profile gets a GMT timestamp note, and the counter
     * row gets "close". Returns the batch result, or false if any step throws.
     */
    private boolean clearLoginData(String userId) {
        app.cursor.ContentTransaction transaction = null;
        boolean success = false;

        try {
            transaction = app.cursor.ContentTransaction.create();
            LoginSession loginData = new LoginSession();
            loginData.setEncryptedToken("");
            loginData.setBusinessServer("");
            loginData.setFileServer("");
            loginData.setH5Server("");
            loginData.setState(1);
            loginData.setAccountStatus("");
            // The blank token replaces the encrypted one, so loadUserInfo can no longer decrypt a
            // token for this user.
            app.cursor.DaoFactory.getDao(BadgeDao.class).updateByKey(loginData, userId);

            UserProfile updateProfile = new UserProfile();
            updateProfile.setNote(DisplayFormatter.formatGmt(new Date()));
            app.cursor.DaoFactory.getDao(TokenDao.class).updateByKey(updateProfile, userId);

            KeyValuePair cnt = new KeyValuePair();
            cnt.setKey(userId);
            cnt.setValue("close");
            app.cursor.DaoFactory.getDao(CounterDao.class).update(cnt);

            // Nothing is committed unless executeBatch succeeds; finish() below always runs, even
            // after an exception.
            success = transaction.executeBatch(AppComponent.get().getBatchExecutor());
        } catch (Exception e) {
            LogHelper.getLogger().error(TAG, "clearLoginInfo error", e);
        } finally {
            if (transaction != null) {
                transaction.finish();
            }
        }

        return success;
    }

    /**
     * Only the user id, token and the three server URLs are nulled; the id, unique id and type key
     * that cacheUserInfo set stay in AccountInfo.
     */
    private void clearUserCache() {
        AccountInfo accountInfo = AccountInfo.getInstance();
        accountInfo.setUserId(null);
        accountInfo.setToken(null);
        accountInfo.setBusinessServer((String) null);
        accountInfo.setFileServer(null);
        accountInfo.setH5Server(null);

        CrashReport.removeUserData(context, "userKey");
    }

    /**
     * Synchronized so that two concurrent clears cannot interleave their transactions and
     * in-memory resets. The in-memory cache is cleared only after the database reset commits, so a
     * failed commit leaves both as they were.
     */
    public synchronized boolean clearLoginedUserInfo(String userId) {
        LogHelper.getLogger().info(TAG, String.format("clearLoginedUserInfo(%s)", userId));
        if (clearLoginData(userId)) {
            clearUserCache();
            LogHelper.getLogger().info(TAG, String.format("clearLoginedUserInfo(%s) ok", userId));
            return true;
        }
        return false;
    }

    /**
     * The request, including any password, goes to SettingsLoader unchanged; this method does no
     * work itself.
     */
    public ResourceViewModel<LoginResult> loginWithParams(String sessionId, LoginRequest2 params, boolean uploadClientInfo) {
        return new SettingsLoader(this, sessionId, params, uploadClientInfo);
    }

    /**
     * The raw response is always attached, so callers can inspect server errors. Status stays 0
     * when the call failed or the body is null, and otherwise takes saveLoginResp's code.
     */
    LoginResult handleLoginResp(LoginResultHolder holder, boolean checkStatus) {
        ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> resp = holder.getLoginResp();
        LoginResult result = new LoginResult();
        result.setResp(resp);
        if (!resp.isOk()) {
            return result;
        }
        com.lorrevia.cxiao.model.entity.LoginResult loginResp = resp.getBody();
        if (loginResp == null) {
            return result;
        }
        result.setStatus(saveLoginResp(loginResp, holder.getAdditionalResp(), checkStatus));
        return result;
    }

    /**
     * Runs the same checks as saveLoginResp without writing anything. Example: a valid response
     * with status "2" is usable when checkStatus is false and not usable when it is true.
     */
    boolean isLoginRespUsable(com.lorrevia.cxiao.model.entity.LoginResult loginResp, boolean checkStatus) {
        com.lorrevia.cxiao.model.entity.LoginResult.AccountInfo account = loginResp.getAccount();
        return account != null && !StringUtils.isBlank(account.getAccount()) && !isLoginRespInvalid(loginResp)
                && (!checkStatus || !"2".equals(account.getStatus()));
    }

    /**
     * Returns 0 on failure, 1 when the login was saved, 2 when it was only cached,
     * 3 when the additional response is missing and 4 when the user has no types.
     */
    private int saveLoginResp(com.lorrevia.cxiao.model.entity.LoginResult loginResp, ApiResponse<GroupDataBundle> additionalResp, boolean checkStatus) {
        // The checks run in this order, and the first one that fails sets the code: no user types
        // gives 4, a bad account or response gives 0, status "2" gives 2, a missing additional
        // response gives 3. For example, a response with an empty type map and a null account
        // returns 4, not 0.
        com.lorrevia.cxiao.model.entity.LoginResult.AccountInfo account = loginResp.getAccount();
        LoginUserInfo userInfo = loginResp.getUserInfo();
        String token = loginResp.getToken();
        ServerInfo businessServer = loginResp.getBusinessServer();
        ServerInfo fileServer = loginResp.getFileServer();
        ServerInfo h5Server = loginResp.getH5Server();
        LinkedHashMap<String, String> userTypes = loginResp.getUserAllTypes();

        if (userTypes == null || userTypes.isEmpty()) {
            LogHelper.getLogger().warn(TAG, "\u7528\u6237\u65e0\u4efb\u4f55\u8eab\u4efd");
            return 4;
        }

        if (account == null || StringUtils.isBlank(account.getAccount()) || isLoginRespInvalid(loginResp)) {
            LogHelper.getLogger().warn(TAG, "\u767b\u5f55\u8fd4\u56de\u4fe1\u606f\u4e0d\u6b63\u786e");
            return 0;
        }

        // Treats this account as not yet fully accepted: the response only goes into the
        // preferences cache and the tracked account name is set, with no database rows and no
        // AccountInfo update.
        if (checkStatus && "2".equals(account.getStatus())) {
            cacheLoginResp(loginResp);
            AppComponent.get().getSessionManager().getAccountTracker().setAccount(account.getAccount());
            return 2;
        }

        if (additionalResp == null || !additionalResp.isOk()) {
            return 3;
        }

        GroupDataBundle additional = additionalResp.getBody();
        String userId = userInfo.getUserId();
        // LinkedHashMap keeps the server's order, so the first type as delivered becomes the
        // active one; keys ["t1","t2"] give "t1". The map is non-empty here because of the check
        // above.
        String key = (String) AppUtil.firstEntry(userTypes).getKey();
        // The token is encrypted with the user id as the key; loadUserInfo and parseLoginResp
        // decrypt it with the same user id.
        String encryptedToken = CryptoUtil.encryptAES(token, userId);
        if (encryptedToken == null) {
            return 0;
        }

        app.cursor.ContentTransaction transaction = null;
        boolean success;
        try {
            transaction = app.cursor.ContentTransaction.create();
            BadgeDao sessionDao = app.cursor.DaoFactory.getDao(BadgeDao.class);
            TokenDao profileDao = app.cursor.DaoFactory.getDao(TokenDao.class);
            String now = DisplayFormatter.formatGmt(new Date());

            KeyValuePair cnt = new KeyValuePair();
            cnt.setKey(userId);
            cnt.setValue("open");
            // The counter row for this user is set to "open", the value that clearLoginData later
            // replaces with "close".
            app.cursor.DaoFactory.getDao(CounterDao.class).update(cnt);

            LoginSession session = new LoginSession();
            session.setState(0);
            // Sets every existing session row to state 0 before inserting the new row with state
            // 2, so at most one row carries state 2 after the commit.
            sessionDao.updateAll(session);
            // The same object is reused for the insert; reset() clears the state 0 so only the
            // fields set below are written.
            session.reset();
            session.setAccount(account.getAccount());
            session.setEncryptedToken(encryptedToken);
            session.setUserId(userId);
            session.setState(2);
            session.setLoginTime(now);
            // The servers are stored as JSON, which loadUserInfo reads back with
            // ServerInfo.fromJson3.
            session.setBusinessServer(GsonProvider.getGson().toJson(businessServer));
            session.setFileServer(GsonProvider.getGson().toJson(fileServer));
            session.setH5Server(GsonProvider.getGson().toJson(h5Server));
            session.setAccountStatus(account.getStatus());
            sessionDao.insert(session);

            UserProfile profile = new UserProfile();
            profile.setUserId(userId);
            profile.setRank(userInfo.getName());
            profile.setCover(userInfo.getAvatar());
            profile.setMobile(userInfo.getMobile());
            profile.setLoginTime(now);
            profile.setLevel(key);
            profile.setUniqueId(userInfo.getUniqueId());
            profileDao.insert(profile);

            // Runs inside this open transaction, so the owner's group data commits or rolls back
            // together with the session and profile rows; an exception it throws reaches the catch
            // below and gives 0.
            handleUserAdditionalResp(additional, OwnerInfoFactory.create(userId, key));

            // The save counts only if this call returns true. The finally block still calls finish() on
            // every path, including the early return in the catch.
            success = transaction.executeBatch(AppComponent.get().getBatchExecutor());
        } catch (Exception e) {
            LogHelper.getLogger().error(TAG, "saveLoginResp error", e);
            return 0;
        } finally {
            if (transaction != null) {
                transaction.finish();
            }
        }

        if (!success) {
            LogHelper.getLogger().warn(TAG, "saveLoginResp failed");
            return 0;
        }

        // After a full save, any "status 2" copy left in the preferences from an earlier attempt
        // is dropped, so getCachedLoginResp no longer returns it.
        clearCachedLoginResp();
        AppComponent.get().getSessionManager().getAccountTracker().setAccount(account.getAccount());
        // The three servers are non-null here because isLoginRespInvalid passed.
        cacheUserInfo(userId, userInfo.getId(), userInfo.getUniqueId(), key, token,
                businessServer.getUrl(), fileServer.getUrl(), h5Server.getUrl());
        return 1;
    }

    /**
     * Replaces all stored group data for one owner with the contents of bundle: it clears the
     * owner's member and exam rows, then inserts the bundle's lists. A null bundle only clears.
     * When the caller already has a transaction open, this method joins it and returns false even
     * on success, so the outer executeBatch decides the outcome; the two callers shown here ignore
     * the return value.
     */
    boolean handleUserAdditionalResp(GroupDataBundle bundle, OwnerInfo owner) {
        app.cursor.ContentTransaction transaction = null;
        try {
            // Joins an already open transaction instead of starting its own
            if (!app.cursor.ContentTransaction.isActive()) {
                transaction = app.cursor.ContentTransaction.create();
            }

            ExamDao memberGroupDao = app.cursor.DaoFactory.getDao(ExamDao.class);
            ScoreDao classroomDao = app.cursor.DaoFactory.getDao(ScoreDao.class);
            RecordDao schoolDao = app.cursor.DaoFactory.getDao(RecordDao.class);
            SubjectDao examDao = app.cursor.DaoFactory.getDao(SubjectDao.class);
            // Deleting first keeps the owner's data from piling up duplicate rows when the same
            // account logs in or switches again.
            memberGroupDao.deleteByOwner(owner);
            classroomDao.count(owner);
            schoolDao.countByAccount(owner);
            examDao.deleteByOwner(owner);

            if (bundle != null) {
                List<GroupUser> groups = bundle.getGroupUserRelationList();
                if (groups != null && !groups.isEmpty()) {
                    // One entity object is reused for the whole list and reset() clears it between
                    // rows, so no fields carry over from the previous row.
                    GroupMemberDetail entity = null;
                    for (GroupUser group : groups) {
                        // Null, deleted and id-less entries are skipped; role "4" gets display
                        // state 2 and every other role gets 1.
                        if (group != null && !group.isDeleted() && group.getId() != null) {
                            if (entity == null) {
                                entity = new GroupMemberDetail();
                            } else {
                                entity.reset();
                            }
                            entity.setOwnerId(owner.getOwnerId());
                            entity.setOwnerType(owner.getOwnerType());
                            BeanMapper.copySourceFields(group, entity);
                            entity.setDisplayState("4".equals(group.getRole()) ? 2 : 1);
                            memberGroupDao.insert(entity);
                        }
                    }
                }

                // Every child entry gets display state 2, whatever its role.
                List<GroupUser> extraGroups = bundle.getChildren();
                if (extraGroups != null && !extraGroups.isEmpty()) {
                    GroupMemberDetail entity = null;
                    for (GroupUser group : extraGroups) {
                        if (group != null && !group.isDeleted() && group.getId() != null) {
                            if (entity == null) {
                                entity = new GroupMemberDetail();
                            } else {
                                entity.reset();
                            }
                            entity.setOwnerId(owner.getOwnerId());
                            entity.setOwnerType(owner.getOwnerType());
                            BeanMapper.copySourceFields(group, entity);
                            entity.setDisplayState(2);
                            memberGroupDao.insert(entity);
                        }
                    }
                }

                List<AppShortcut> classrooms = bundle.getGroupAppRelations();
                if (classrooms != null && !classrooms.isEmpty()) {
                    GroupSetting entity = null;
                    for (AppShortcut classroom : classrooms) {
                        if (classroom != null && !classroom.isDeleted() && classroom.getId() != null) {
                            if (entity == null) {
                                entity = new GroupSetting();
                            } else {
                                entity.reset();
                            }
                            entity.setOwnerId(owner.getOwnerId());
                            entity.setOwnerType(owner.getOwnerType());
                            BeanMapper.copyKeyFields(classroom, entity);
                            classroomDao.insert(entity);
                        }
                    }
                }

                List<com.lorrevia.cxiao.model.entity.AppInfo> schools = bundle.getApps();
                if (schools != null && !schools.isEmpty()) {
                    AppInfo entity = null;
                    for (com.lorrevia.cxiao.model.entity.AppInfo school : schools) {
                        if (school != null && !school.isDeleted() && school.getId() != null) {
                            if (entity == null) {
                                entity = new AppInfo();
                            } else {
                                entity.reset();
                            }
                            entity.setOwnerId(owner.getOwnerId());
                            entity.setOwnerType(owner.getOwnerType());
                            BeanMapper.copyAttachmentFields(school, entity);
                            schoolDao.insert(entity);
                        }
                    }
                }

                // Unlike the other lists, group entries are skipped only when null or deleted; a
                // null id is not checked here.
                List<GroupInfo> exams = bundle.getGroups();
                if (exams != null && !exams.isEmpty()) {
                    Exam entity = null;
                    for (GroupInfo exam : exams) {
                        if (exam != null && !exam.isDeleted()) {
                            if (entity == null) {
                                entity = new Exam();
                            } else {
                                entity.reset();
                            }
                            entity.setOwnerId(owner.getOwnerId());
                            entity.setOwnerType(owner.getOwnerType());
                            BeanMapper.copyMaterialFields(exam, entity);
                            examDao.insert(entity);
                        }
                    }
                }
            }

            // A null transaction means this call joined the caller's transaction, so there is
            // nothing to commit here.
            if (transaction == null) {
                return false;
            }
            return transaction.executeBatch(AppComponent.get().getBatchExecutor());
        } catch (Exception e) {
            LogHelper.getLogger().error(TAG, "handleUserAdditionalResp error", e);
            // Without an own transaction the failure has to reach the caller's transaction
            if (transaction == null) {
                throw new RuntimeException(e);
            }
            // With its own transaction, the failure is reported as false and finish() below still
            // runs.
            return false;
        } finally {
            if (transaction != null) {
                transaction.finish();
            }
        }
    }

    /**
     * Overwrites every AccountInfo field that this repository reads, and tags crash reports with
     * "id:typeKey". Example: id 42 and type "t1" give "42:t1", and a null id gives "null:t1".
     */
    final void cacheUserInfo(String userId, Long id, String uniqueId, String userTypeKey, String token,
            String businessServer, String fileServer, String h5Server) {
        AccountInfo accountInfo = AccountInfo.getInstance();
        accountInfo.setUserId(userId);
        accountInfo.setId(id);
        accountInfo.setUserUniqueId(uniqueId);
        accountInfo.setUserTypeKey(userTypeKey);
        accountInfo.setToken(token);
        accountInfo.setBusinessServer(businessServer);
        accountInfo.setFileServer(fileServer);
        accountInfo.setH5Server(h5Server);
        CrashReport.putUserData(context, "userKey", String.format("%s:%s", String.valueOf(id), userTypeKey));
    }

    /**
     * Account and password go into a LoginRequest2 together with this device's client id.
     * Everything else is left to loginWithParams.
     */
    public ResourceViewModel<LoginResult> login(String sessionId, String account, String pwd, boolean uploadClientInfo) {
        LogHelper.getLogger().info(TAG, String.format("login(%s)", account));

        LoginRequest2 params = new LoginRequest2();
        params.setAccount(account);
        params.setPassword(pwd);
        params.setClientId(CXApp.getClientId());

        return loginWithParams(sessionId, params, uploadClientInfo);
    }

    /**
     * Sets no password or client id; isFirstBindWechat is sent as the string "1" or "0".
     */
    public ResourceViewModel<LoginResult> wechatLogin2(String sessionId, String account, String verifyCode, String code, boolean uploadClientInfo, boolean isFirstBindWechat) {
        LogHelper.getLogger().info(TAG, String.format("wechatLogin(%s)", account));

        LoginRequest2 params = new LoginRequest2();
        params.setAccount(account);
        params.setCode(code);
        params.setVerifyCode(verifyCode);
        params.setIsFirstBindWechat(isFirstBindWechat ? "1" : "0");

        return loginWithParams(sessionId, params, uploadClientInfo);
    }

    /**
     * Calling this has the same side effect as parseLoginResp: a valid cache also refreshes
     * AccountInfo.
     */
    public com.lorrevia.cxiao.model.entity.LoginResult getCachedLoginResp() {
        SharedPreferences preferences = getLoginPreferences();

        return parseLoginResp(preferences);
    }

    /**
     * On API 24 and later, the preferences file is deleted. If deletion fails, or on older
     * versions, all keys are cleared instead, and apply() writes that to disk asynchronously.
     */
    public void clearCachedLoginResp() {
        if (Build.VERSION.SDK_INT >= 24 && context.deleteSharedPreferences("cached_login_resp")) {
            return;
        }
        getLoginPreferences().edit().clear().apply();
    }

    /**
     * Calls the listener once right away with a null key, so the callback gets the current cached
     * value before any change. The returned object holds both the preferences and the listener.
     */
    public Cancellable observeCachedLoginResp(ResultCallback<? super com.lorrevia.cxiao.model.entity.LoginResult> callback) {
        SharedPreferences preferences = getLoginPreferences();
        PrefsChangeListener listener = new PrefsChangeListener(callback);
        listener.onSharedPreferenceChanged(preferences, null);
        return new PreferenceCancelable(preferences, listener);
    }

    /**
     * Stores the response as Base64 of its JSON under the key "def", which parseLoginResp reads.
     * Returns false, and stores nothing, when encryption yields null.
     */
    public boolean cacheLoginResp(com.lorrevia.cxiao.model.entity.LoginResult loginResp) {
        SharedPreferences preferences = getLoginPreferences();
        String token = loginResp.getToken();
        String encryptedToken = CryptoUtil.encryptAES(token, loginResp.getUserInfo().getUserId());
        if (encryptedToken == null) {
            return false;
        }
        // The cached copy only keeps the encrypted token
        loginResp.setToken(encryptedToken);
        String json = loginResp.toJson4();
        if (LogHelper.getLogger().isDebugEnabled()) {
            LogHelper.getLogger().debug(TAG, "cacheLoginResp: " + json);
        }
        preferences.edit().putString("def", new String(Base64Util.encode(json.getBytes()))).apply();
        // Puts the plain token back, so the caller's object ends up unchanged after the call.
        loginResp.setToken(token);
        return true;
    }

    /**
     * Each failure returns null: a blank entry, bad Base64, unparsable JSON, a response that fails
     * isLoginRespInvalid, or a token that cannot be decrypted. On success, the returned object
     * holds the decrypted token.
     */
    private com.lorrevia.cxiao.model.entity.LoginResult parseLoginResp(SharedPreferences preferences) {
        String encoded = preferences.getString("def", "");
        if (StringUtils.isBlank(encoded)) {
            return null;
        }

        String json;
        try {
            json = new String(Base64Util.decode(encoded));
        } catch (Exception e) {
            return null;
        }
        if (LogHelper.getLogger().isDebugEnabled()) {
            LogHelper.getLogger().debug(TAG, "getLoginRespFrom: " + json);
        }

        com.lorrevia.cxiao.model.entity.LoginResult loginResp = com.lorrevia.cxiao.model.entity.LoginResult.fromJson2(json);
        if (loginResp == null) {
            return null;
        }
        if (isLoginRespInvalid(loginResp)) {
            return null;
        }

        // These reads and the firstEntry call below cannot meet a null user info or an empty type
        // map, because isLoginRespInvalid has already rejected both.
        Long id = loginResp.getUserInfo().getId();
        String uniqueId = loginResp.getUserInfo().getUniqueId();
        LinkedHashMap<String, String> userTypes = loginResp.getUserAllTypes();
        try {
            String token = CryptoUtil.decryptAES(loginResp.getToken(), loginResp.getUserInfo().getUserId());
            if (token == null) {
                return null;
            }
            loginResp.setToken(token);
        } catch (Exception e) {
            return null;
        }

        // A null user id is passed, so AccountInfo's user id is cleared while the id, type key,
        // token and servers come from the cached response.
        cacheUserInfo(null, id, uniqueId, (String) AppUtil.firstEntry(userTypes).getKey(), loginResp.getToken(),
                loginResp.getBusinessServer().getUrl(), loginResp.getFileServer().getUrl(),
                loginResp.getH5Server().getUrl());
        return loginResp;
    }

    /**
     * A response is invalid when the user id is missing or below 1, the unique id is blank, the
     * token or any of the three server URLs is blank or missing, or the type map is empty.
     * Example: an id of 0 returns true at the first check.
     */
    private boolean isLoginRespInvalid(com.lorrevia.cxiao.model.entity.LoginResult value) {
        LoginUserInfo u = value.getUserInfo();
        String tk = value.getToken();
        ServerInfo b = value.getBusinessServer();
        ServerInfo f = value.getFileServer();
        ServerInfo h5 = value.getH5Server();
        LinkedHashMap<String, String> userTypes = value.getUserAllTypes();

        if (u == null || u.getId() == null || u.getId() < 1) {
            return true;
        }

        if (StringUtils.isBlank(u.getUniqueId())) {
            return true;
        }

        if (StringUtils.isBlank(tk) || b == null || StringUtils.isBlank(b.getUrl())
                || f == null || StringUtils.isBlank(f.getUrl())
                || h5 == null || StringUtils.isBlank(h5.getUrl())) {
            return true;
        }

        if (userTypes == null || userTypes.isEmpty()) {
            return true;
        }

        return false;
    }

    public ResourceViewModel<Boolean> observeLoginStatus() {
        return new SwitchStateLoader(this);
    }

    public ResourceViewModel<UserTypeMap> observeUserDetail() {
        return new ColumnDetailQuery(this);
    }

    public ResourceViewModel<ApiResponse> observeUserQuery(PasswordChangeRequest request) {
        return new RequestLoader(this, request);
    }

    /**
     * The map starts empty and is handed to CursorMapLoader; this method does not fill it.
     */
    public ResourceViewModel<HashMap<String, UserNameLists>> observeUserNameMap(String[] conds, String[] excludes) {
        HashMap<String, UserNameLists> map = new HashMap<>();
        return new CursorMapLoader(this, conds, excludes, map);
    }

    /**
     * Splits the whitelisted entries into two lists. An entry of type "3" adds its value to names,
     * and any other type adds its id to ids; blank values and ids are skipped. Example: entries
     * (a, type "3", value "X") and (b, type "1") with whitelist [a, b] give names ["X"] and ids
     * ["b"].
     */
    public UserNameLists splitUserNames(List<Exam> exams, List<String> whiteList) {
        // The lists stay null until something is added, so callers should check hasAny() or test
        // for null rather than expect empty lists.
        ArrayList<String> ids = null;
        ArrayList<String> names = null;

        UserNameLists result = new UserNameLists();
        for (Exam u : exams) {
            String k = u.getId();
            if (!whiteList.contains(k)) {
                continue;
            }

            if ("3".equals(u.getType())) {
                String v = u.getValue();

                if (!StringUtils.isBlank(v)) {
                    if (names == null) {
                        names = new ArrayList<>();
                    }
                    names.add(v);
                }
                continue;
            }

            if (!StringUtils.isBlank(k)) {
                if (ids == null) {
                    ids = new ArrayList<>();
                }
                ids.add(k);
            }
        }

        result.setIds(ids);
        result.setNames(names);

        return result;
    }

    public ResourceViewModel<ApiResponse> observeGroupInfo(LoginRequest request) {
        return new RequestLoader2(this, request);
    }

    public ResourceViewModel<AGroupMember> observeGroupMember(boolean shouldListenAvatarChange) {
        // Built with the context directly instead of this repository.
        return new GroupMemberObserver(context, shouldListenAvatarChange);
    }

    public ResourceViewModel<List<AGroupMember>> observeGroupMembers(String[] ids) {
        return new GroupMemberTask(this, ids);
    }

    public ResourceViewModel<ApiResponse> observeUserProfile(UserMediaInfo request) {
        return observeUserProfileWith(request, false);
    }

    /**
     * onlyLocal is passed to ChildAvatarTask unchanged; observeUserProfile always passes false.
     */
    public ResourceViewModel<ApiResponse> observeUserProfileWith(UserMediaInfo request, boolean onlyLocal) {
        return new ChildAvatarTask(this, request, onlyLocal);
    }

    /**
     * The current user id becomes the session id, and groupKey is the target type. Caches are
     * cleared at call time, before the returned loader runs.
     */
    public ResourceViewModel<Boolean> changePassword(String groupKey) {
        String sessionId = getCurrentUserId();

        SwitchUserRequest switchUserParam = new SwitchUserRequest();
        switchUserParam.setSessionId(sessionId);
        switchUserParam.setTargetUserId(groupKey);

        AppComponent.get().clearCaches();

        return new UploadQuery(this, groupKey, switchUserParam, sessionId);
    }

    /**
     * Updates the profile row of sessionId with the new type key, name and avatar, and replaces
     * that owner's group data in the same transaction. The in-memory type key changes and
     * listeners are notified only after the commit succeeds. A missing profile or login result
     * throws inside the try, which gives false.
     */
    boolean switchUserType(SwitchUserRequest switchUserParam) {
        boolean success = false;
        String sessionId = switchUserParam.getSessionId();
        String groupKey = switchUserParam.getTargetUserId();

        app.cursor.ContentTransaction transaction = null;
        try {
            transaction = app.cursor.ContentTransaction.create();

            UserInfo2 userInfo = switchUserParam.getUserProfile();
            UserProfile p = new UserProfile();
            p.setLevel(groupKey);
            p.setRank(userInfo.getName());
            p.setCover(userInfo.getAvatar());
            app.cursor.DaoFactory.getDao(TokenDao.class).updateByKey(p, sessionId);

            OwnerInfo ownerInfo = OwnerInfoFactory.create(sessionId, groupKey);
            // Joins this transaction, so a failure inside it is rethrown here and rolls back the
            // profile update too.
            handleUserAdditionalResp(switchUserParam.getLoginResult().getBody(), ownerInfo);

            success = transaction.executeBatch(AppComponent.get().getBatchExecutor());
        } catch (Exception e) {
            LogHelper.getLogger().error(TAG, String.format("switchUserType(%s, %s) error", sessionId, groupKey), e);
        } finally {
            if (transaction != null) {
                transaction.finish();
            }
        }

        if (success) {
            AccountInfo.getInstance().setUserTypeKey(groupKey);
            AppComponent.get().notifyUserChanged();
        }

        return success;
    }

    /**
     * The same file name that clearCachedLoginResp deletes, so every cache access uses this one
     * file.
     */
    private SharedPreferences getLoginPreferences() {
        return context.getSharedPreferences("cached_login_resp", Context.MODE_PRIVATE);
    }

    public ResourceViewModel<BeanHolder> observeAccountInfo() {
        return new AccountObserver();
    }

    /**
     * Rebuilds AccountInfo from the stored session row found with key "2". Returns false if there
     * is no row, the user id is blank, the token does not decrypt, the profile is missing or any
     * server URL is blank. The profile's nickname is parsed as a long; a non-numeric value throws,
     * and the catch turns that into false.
     */
    public boolean loadUserInfo() {
        LogHelper.getLogger().info(TAG, "loadUserInfo");

        boolean success = false;

        try {
            LoginSession st = (LoginSession) app.cursor.DaoFactory.getDao(BadgeDao.class).findByKey(String.valueOf(2)).load();

            if (st != null) {
                String currentUserId = st.getUserId();
                if (!StringUtils.isBlank(currentUserId)) {
                    String encryptedToken = st.getEncryptedToken();
                    // The token was encrypted with the user id as the key in saveLoginResp, so the
                    // same id is needed to decrypt it.
                    String token = CryptoUtil.decryptAES(encryptedToken, currentUserId);
                    if (token == null) {
                        return false;
                    }

                    app.cursor.DaoFactory.getDao(CounterDao.class).countByPair(currentUserId, "open").load();

                    UserProfile cachedProfile = (UserProfile) app.cursor.DaoFactory.getDao(TokenDao.class).findByValue(currentUserId).load();
                    if (cachedProfile != null) {
                        ServerInfo businessServer = ServerInfo.fromJson3(st.getBusinessServer());
                        if (businessServer != null && !StringUtils.isBlank(businessServer.getUrl())) {
                            ServerInfo fileServer = ServerInfo.fromJson3(st.getFileServer());
                            if (fileServer != null && !StringUtils.isBlank(fileServer.getUrl())) {
                                ServerInfo h5Server = ServerInfo.fromJson3(st.getH5Server());
                                if (h5Server != null && !StringUtils.isBlank(h5Server.getUrl())) {
                                    cacheUserInfo(st.getUserId(), Long.parseLong(cachedProfile.getNickname()),
                                            cachedProfile.getUniqueId(), cachedProfile.getLevel(), token,
                                            businessServer.getUrl(),
                                            fileServer.getUrl(),
                                            h5Server.getUrl()
                                    );

                                    LogHelper.getLogger().info(TAG, "loadUserInfo userId: " + cachedProfile.getNickname());
                                    success = true;
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            LogHelper.getLogger().error(TAG, "loadUserInfo error", e);
        }

        return success;
    }

    /**
     * The cached and remote paths both use the "WechatUserInfoExtResp" path under the current user
     * id: the remote one stores each response there after running its consumers, and the local one
     * reads it back.
     */
    private class AccountObserver extends ResourceViewModel<BeanHolder> {
        @Override
        protected io.reactivex.Observable<BeanHolder> createLocalObservable() {
            String sessionId = getCurrentUserId();
            return RequestFactory.fetchCached(context, sessionId, getWechatInfoRespPath(), new ResponseTokenP().getType())
                    .subscribeOn(RxSchedulers.io())
                    .map(new CastMapper())
                    .map(new LinkMapper());
        }

        @Override
        protected io.reactivex.Observable<BeanHolder> createRemoteObservable() {
            String sessionId = getCurrentUserId();
            String token = getCurrentToken();
            return ApiClient.userApi().getUserInfo(sessionId, token)
                    .subscribeOn(RxSchedulers.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new PersistentCacheConsumer(sessionId, getWechatInfoRespPath()))
                    .map(new LinkMapper());
        }
    }

    /**
     * When requested, the observer also registers for the change-avatar broadcast in initialize(),
     * in addition to the setup done by super.initialize().
     */
    private class GroupMemberObserver extends CXObserverModelData<AGroupMember> {
        private final boolean listenAvatarChange;

        public GroupMemberObserver(Context context, boolean shouldListenAvatarChange) {
            super(context);
            listenAvatarChange = shouldListenAvatarChange;
        }

        @Override
        protected void initialize() {
            super.initialize();

            if (listenAvatarChange) {
                registerRemoteReceiver(new IntentFilter("com.lorrevia.cxiao.rel.action.CHANGE_AVATAR_OF_MY_CHILD"));
            }
        }

        @Override
        protected io.reactivex.Observable<AGroupMember> createLocalObservable() {
            return fetchUserInfo(getCurrentToken()).map(new GroupMemberMapper());
        }

        @Override
        protected io.reactivex.Observable<AGroupMember> createRemoteObservable() {
            String sessionId = getCurrentToken();

            return fetchUserInfoWithCache(sessionId).map(new GroupMemberMapper());
        }
    }

    private static final String KEY_WECHAT_INFO_RESP = "WechatUserInfoExtResp";

    private String getWechatInfoRespPath() {
        return KEY_WECHAT_INFO_RESP;
    }

    private String buildUserInfoPath(String sessionId) {
        return String.format("%s/UserInfoResp", sessionId);
    }

    /**
     * The cache path comes from the argument, while the current user id is passed separately.
     * Example: "42" reads "42/UserInfoResp".
     */
    private io.reactivex.Observable<UserMediaInfo> fetchUserInfo(String sessionId) {
        String sessionId0 = getCurrentUserId();
        return RequestFactory.fetchUnscopedCached(context, sessionId0, buildUserInfoPath(sessionId), UserMediaInfo.class)
                .subscribeOn(RxSchedulers.io());
    }

    /**
     * Fetches the profile with the current user id and the argument, then writes each result under
     * the same path that fetchUserInfo reads. withoutUserScope() is applied before the consumer is
     * attached, so it takes effect for every write.
     */
    final io.reactivex.Observable<UserMediaInfo> fetchUserInfoWithCache(String sessionId) {
        String sessionId0 = getCurrentUserId();
        io.reactivex.Observable observable = ApiClient.userApi().getUserInfo(sessionId0, sessionId)
                .subscribeOn(RxSchedulers.io())
                .doOnNext(new TopRespConsumer())
                .map(new ResponseCacheMapper(this));
        CacheConsumer cacheConsumer = new PersistentCacheConsumer<>(sessionId0, buildUserInfoPath(sessionId));
        cacheConsumer.withoutUserScope();
        return observable.doOnNext(cacheConsumer);
    }

    /**
     * status keeps its default of 0 unless handleLoginResp sets a code from saveLoginResp, whose
     * comment lists the values.
     */
    public class LoginResult {
        private int status = 0;
        private ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> resp;

        protected LoginResult() {
        }

        public int getStatus() {
            return status;
        }

        public ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> getResp() {
            return resp;
        }

        protected void setStatus(int status) {
            this.status = status;
        }

        protected void setResp(ApiResponse<com.lorrevia.cxiao.model.entity.LoginResult> resp) {
            this.resp = resp;
        }
    }

    public class UserNameLists {
        private ArrayList<String> ids;
        private ArrayList<String> names;

        public ArrayList<String> getIds() {
            return ids;
        }

        public ArrayList<String> getNames() {
            return names;
        }

        /**
         * Handles the null lists that splitUserNames leaves when nothing matched.
         */
        public boolean hasAny() {
            return (ids != null && ids.size() > 0) || (names != null && names.size() > 0);
        }

        public void setIds(ArrayList<String> ids) {
            this.ids = ids;
        }

        public void setNames(ArrayList<String> names) {
            this.names = names;
        }
    }
}
