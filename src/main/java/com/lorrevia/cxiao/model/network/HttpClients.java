package com.lorrevia.cxiao.model.network;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.http.HttpClientFactory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public final class HttpClients {
    /**
     * Built once when the class loads, so AppComponent must already be initialised by the first
     * use of HttpClients.
     */
    private final static Retrofit defaultClient = buildClient(AppComponent.getInstance().getUserApiUrl());
    private final static Retrofit altClient = buildClient(AppComponent.getInstance().getUserApiUrl());
    private final static Retrofit fallbackClient = buildClient(AppComponent.getInstance().getSchoolApiUrl());
    /**
     * Unlike newBuilder, this adds no Gson step and uses createLoggingClient instead of
     * createClient.
     */
    private final static Retrofit sharedClient = new Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(HttpClientFactory.createLoggingClient())
            .baseUrl(AppComponent.getInstance().getSchoolApiUrl())
            .build();

    private static String schoolCacheKey;
    private static Retrofit schoolClient;

    private static String userCacheKey;
    private static Retrofit userClient;

    /**
     * Returns a new instance on every call. Callers pass an API URL or a server URL of the account
     * (which may lack the trailing slash Retrofit needs).
     */
    public static Retrofit buildClient(String identify) {
        Retrofit.Builder builder = newBuilder();
        builder.baseUrl(identify.endsWith("/") ? identify : identify + "/");
        return builder.build();
    }

    public static synchronized Retrofit getSharedClient() {
        return sharedClient;
    }

    /**
     * Synchronized so the cache key and its instance are checked and replaced together. A new
     * instance is built only when the account's file server changes; none clears the cache and
     * returns fallbackClient.
     */
    public static synchronized Retrofit getCurrentClient() {
        String token = AccountInfo.getInstance().getFileServer();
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

    public static Retrofit getDefaultClient() {
        return defaultClient;
    }

    private static Retrofit.Builder newBuilder() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(AppComponent.getInstance().getGson()));
        builder.client(HttpClientFactory.createClient());
        return builder;
    }

    /**
     * Same caching as getCurrentClient, but keyed by the account's business server; none clears
     * the cache and returns altClient.
     */
    public static synchronized Retrofit getUserClient() {
        String token = AccountInfo.getInstance().getBusinessServer();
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
