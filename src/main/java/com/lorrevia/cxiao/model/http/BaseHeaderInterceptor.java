/*
 * OkHttp interceptor that stamps app headers onto each outgoing request before passing it down the
 * chain. Subclasses supply the values through the abstract getters, which intercept calls on every
 * request. A request can opt out of token and user headers by carrying a no_token header. That
 * marker is stripped before sending.
 */
package com.lorrevia.cxiao.model.http;

import com.lorrevia.cxiao.util.StringUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public abstract class BaseHeaderInterceptor implements Interceptor {

    protected abstract String getClientId();

    protected abstract String getToken();

    protected abstract String getUserAgent();

    protected abstract String getUserId();

    protected abstract String getUserType();

    protected abstract String getUserUniqueId();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Headers are edited on a copy built from the incoming request. header() replaces any
        // value of the same name already set.
        Request.Builder builder = request.newBuilder();

        // 设置clientId
        builder.header("clientId", getClientId());

        // 设置token
        // 请求头中没有 no_token 标记时自动设置 token，否则删除 no_token 标记
        if (request.header("no_token") == null) {

            // userId, userType and userUniqueId are added only when a non-empty token exists. With
            // no token, none of the four go out.
            String token = getToken();
            if (!StringUtils.isEmpty(token)) {
                builder.header("token", token);
                // A value already present on the request wins. For example, a call that sets its
                // own userId header keeps it, and the account's id is not fetched.
                if (request.header("userId") == null) {
                    String userId = getUserId();
                    if (!StringUtils.isEmpty(userId)) {
                        builder.header("userId", userId);
                    }
                }
                if (request.header("userType") == null) {
                    String userType = getUserType();
                    if (!StringUtils.isEmpty(userType)) {
                        builder.header("userType", userType);
                    }
                }
                if (request.header("userUniqueId") == null) {
                    String userUniqueId = getUserUniqueId();
                    if (!StringUtils.isEmpty(userUniqueId)) {
                        builder.header("userUniqueId", userUniqueId);
                    }
                }
            }

        } else {
            // The marker only signals this interceptor. Removing it keeps it off the wire, and no
            // token or user headers are added in this branch.
            builder.removeHeader("no_token");
        }

        // 添加User-Agent
        String userAgent = getUserAgent();
        // The same string is sent under two header names. A null or empty value leaves any
        // existing User-Agent untouched.
        if (!StringUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
            builder.header("tk-user-agent", userAgent);
        }

        return chain.proceed(builder.build());
    }
}
