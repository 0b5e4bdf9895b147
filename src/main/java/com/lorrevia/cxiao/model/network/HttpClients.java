package com.lorrevia.cxiao.model.network;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.http.HttpClientFactory;

import m.a.a.h_2;
import m.x;

public final class HttpClients {
    /**
     * Built once when the class loads, so AppComponent must already be initialised by the first
     * use of HttpClients.
     */
    private final static x defaultClient = buildClient(AppComponent.getInstance().getUserApiUrl());
    private final static x altClient = buildClient(AppComponent.getInstance().getUserApiUrl());
    private final static x fallbackClient = buildClient(AppComponent.getInstance().getSchoolApiUrl());
    /**
     * Unlike newBuilder, this adds no Gson step and uses getSharedHttpClient instead of
     * getHttpClient.
     */
    private final static x sharedClient = new x.a_2()
            .a(h_2.a())
            .a(HttpClientFactory.getSharedHttpClient())
            .a(AppComponent.getInstance().getSchoolApiUrl())
            .a();

    private static String schoolCacheKey;
    private static x schoolClient;

    private static String userCacheKey;
    private static x userClient;

    /**
     * Returns a new instance on every call. Callers pass either an API URL or an account token.
     */
    public static x buildClient(String identify) {
        x.a_2 builder = newBuilder();
        builder.a(identify);
        return builder.a();
    }

    public static synchronized x getSharedClient() {
        return sharedClient;
    }

    /**
     * Synchronized so the cache key and its instance are checked and replaced together. A new
     * instance is built only when the token changes; a null token clears the cache and returns
     * fallbackClient.
     */
    public static synchronized x getCurrentClient() {
        String token = AccountInfo.getInstance().getCurrentToken();
        if (token != null) {
            if (!token.equals(schoolCacheKey) || schoolClient == null) {
                schoolCacheKey = token;
                schoolClient = buildClient(schoolCacheKey);
            }
        } else {
            schoolCacheKey = null;
            schoolClient = null;
            return fallbackClient;
        }
        return schoolClient;
    }

    public static x getDefaultClient() {
        return defaultClient;
    }

    private static x.a_2 newBuilder() {
        x.a_2 builder = new x.a_2();
        builder.a(h_2.a());
        builder.a(m.b.a.a_2.a(AppComponent.getInstance().getGson()));
        builder.a(HttpClientFactory.getHttpClient());
        return builder;
    }

    /**
     * Same caching as getCurrentClient, but keyed by getCurrentUserId2; a null id clears the cache
     * and returns altClient.
     */
    public static synchronized x getUserClient() {
        String token = AccountInfo.getInstance().getCurrentUserId2();
        if (token != null) {
            if (!token.equals(userCacheKey) || userClient == null) {
                userCacheKey = token;
                userClient = buildClient(userCacheKey);
            }
        } else {
            userCacheKey = null;
            userClient = null;
            return altClient;
        }
        return userClient;
    }
}
