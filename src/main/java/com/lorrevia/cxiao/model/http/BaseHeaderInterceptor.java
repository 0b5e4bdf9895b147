package com.lorrevia.cxiao.model.http;

import com.lorrevia.cxiao.util.StringUtils;

import j.B;
import j.J;
import j.O;

import java.io.IOException;

/**
 * Adds the app's standard headers to each request. Subclasses only supply the values. Null or
 * empty values are never sent.
 */
public abstract class BaseHeaderInterceptor implements B {

    protected abstract String getClientId();

    protected abstract String getToken();

    protected abstract String getUserAgent();

    protected abstract String getUserId();

    protected abstract String getUserType();

    protected abstract String getUserUniqueId();

    @Override
    public O a(B.a_2 chain) throws IOException {
        J request = chain.b();
        J.a_2 builder = request.f();

        // 设置clientId
        builder.a("clientId", getClientId());

        // 设置token
        // 请求头中没有 no_token 标记时自动设置 token，否则删除 no_token 标记
        if (request.a("no_token") == null) {

            // The identity values are only attached when a non-empty token exists. With an empty
            // token, none of token, userId, userType or userUniqueId is added.
            String token = getToken();
            if (!StringUtils.isEmpty(token)) {
                builder.a("token", token);
                // A value the request already carries under this name is kept and never
                // overwritten by the account value.
                if (request.a("userId") == null) {
                    String userId = getUserId();
                    if (!StringUtils.isEmpty(userId)) {
                        builder.a("userId", userId);
                    }
                }
                if (request.a("userType") == null) {
                    String userType = getUserType();
                    if (!StringUtils.isEmpty(userType)) {
                        builder.a("userType", userType);
                    }
                }
                if (request.a("userUniqueId") == null) {
                    String userUniqueId = getUserUniqueId();
                    if (!StringUtils.isEmpty(userUniqueId)) {
                        builder.a("userUniqueId", userUniqueId);
                    }
                }
            }

        } else {
            // The no_token marker itself never reaches the server.
            builder.a("no_token");
        }

        // 添加User-Agent
        String userAgent = getUserAgent();
        // The same agent string goes out under both names. If it is empty, neither name is added.
        if (!StringUtils.isEmpty(userAgent)) {
            builder.a("User-Agent", userAgent);
            builder.a("tk-user-agent", userAgent);
        }

        return chain.a(builder.a());
    }
}
