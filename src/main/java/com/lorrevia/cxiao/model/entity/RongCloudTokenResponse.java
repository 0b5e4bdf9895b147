/*
 * Wraps a RongCloud token record; only the token string is readable, and the user unique id has no
 * getter.
 */
package com.lorrevia.cxiao.model.entity;

public class RongCloudTokenResponse {
    private RongCloudToken rongCloudToken;

    public RongCloudToken getRongCloudToken() {
        return rongCloudToken;
    }

    public class RongCloudToken {
        private String rongCloudUserUniqueId;
        private String token;

        public String getToken() {
            return token;
        }
    }
}
