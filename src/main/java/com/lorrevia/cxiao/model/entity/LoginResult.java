/*
 * Login reply: token, user info, account status, a map of user types and three server endpoints.
 * It serializes itself and parses from JSON with the shared Gson instance from GsonProvider.
 */
package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.util.GsonProvider;
import java.util.LinkedHashMap;

public class LoginResult {
    /**
     * LinkedHashMap keeps insertion order, so iterating the user types follows the order entries
     * were added.
     */
    private LinkedHashMap<String, String> userAllTypes;
    private String token;
    private LoginUserInfo userInfo;
    private AccountInfo account;
    private ServerInfo fileServer;
    private ServerInfo h5Server;
    private ServerInfo businessServer;

    public AccountInfo getAccount() {
        return account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ServerInfo getFileServer() {
        return fileServer;
    }

    public ServerInfo getH5Server() {
        return h5Server;
    }

    public String getToken() {
        return token;
    }

    public LinkedHashMap<String, String> getUserAllTypes() {
        return userAllTypes;
    }

    public LoginUserInfo getUserInfo() {
        return userInfo;
    }

    public String toJson4() {
        return GsonProvider.getGson().toJson(this);
    }

    /**
     * Any exception from parsing is caught and turned into null, so callers must check for null
     * before use.
     */
    public static LoginResult fromJson2(final String json) {
        try {
            LoginResult ci = GsonProvider.getGson().fromJson(json, LoginResult.class);
            return ci;
        }catch (Exception ex){
            return null;
        }
    }

    public ServerInfo getBusinessServer() {
        return businessServer;
    }

    public static class ServerInfo {
        private String url;
        private String protocol;

        public String getUrl() {
            return url;
        }

        /**
         * Same catch-all as fromJson2: a parse error gives null instead of an exception.
         */
        public static ServerInfo fromJson3(final String json) {
            try {
                ServerInfo ci = GsonProvider.getGson().fromJson(json, ServerInfo.class);
                return ci;
            }catch (Exception ex){
                return null;
            }
        }
    }

    /**
     * Inner (non-static), so each instance belongs to an enclosing LoginResult.
     */
    public class AccountInfo {
        private String account;
        private String status;

        public String getAccount() {
            return account;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Inner class adding a uniqueId to the fields of UserInfo2.
     */
    public class LoginUserInfo extends UserInfo2 {
        private String uniqueId;

        public String getUniqueId() {
            return uniqueId;
        }
    }
}
