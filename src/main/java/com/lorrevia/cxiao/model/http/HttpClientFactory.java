package com.lorrevia.cxiao.model.http;

import com.lorrevia.cxiao.AppComponent;

import j.B;
import j.F;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each call builds a new client; nothing is shared between calls.
 */
public final class HttpClientFactory {

    public static F createClient() {
        F.a_2 builder = new F.a_2();
        // The three durations are 10, 30 and 30 seconds. Both factories use the same values and
        // must be kept in step by hand.
        builder.a(10L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        builder.c(30L, TimeUnit.SECONDS);
        builder.a(AppComponent.getInstance().getClientSetting());

        // Extra interceptors are added first, in list order, and the default interceptor last. A
        // null or empty list just skips to the default one.
        List<B> interceptorList = AppComponent.getInstance().getInterceptors(false);
        if (interceptorList != null && !interceptorList.isEmpty()) {
            for (B interceptor : interceptorList) {
                builder.a(interceptor);
            }
        }
        builder.a(AppComponent.getInstance().getDefaultInterceptor());

        builder.a(true);

        final F client = builder.a();
        return client;
    }

    public static F createLoggingClient() {
        F.a_2 builder = new F.a_2();
        builder.a(10L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        builder.c(30L, TimeUnit.SECONDS);
        builder.a(AppComponent.getInstance().getClientSetting());

        // Passing true asks for the logging set. A fresh LoggingInterceptor replaces the default
        // interceptor at the end.
        List<B> interceptorList = AppComponent.getInstance().getInterceptors(true);
        if (interceptorList != null && !interceptorList.isEmpty()) {
            for (B interceptor : interceptorList) {
                builder.a(interceptor);
            }
        }
        builder.a(new LoggingInterceptor());

        builder.a(true);

        final F client = builder.a();
        return client;
    }
}
