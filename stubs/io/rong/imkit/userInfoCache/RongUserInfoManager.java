// Stands in for io.rong.imkit.userInfoCache.RongUserInfoManager of the RongCloud IM kit: the
// process's cache of user infos, filled by RongIM.setCurrentUserInfo and refreshUserInfoCache.
package io.rong.imkit.userInfoCache;

import android.content.Context;

import io.rong.imkit.RongUserCacheListener;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cache lives in memory for the process, so there is nothing to open per app key.
     */
    public void init(Context context, String appKey, RongUserCacheListener listener) {
    }

    /**
     * The cached info, or null when the user is not cached.
     */
    public UserInfo getUserInfo(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            users.put(info.getUserId(), info);
        }
    }
}
