/*
 * Builds OkHttp clients with fixed timeouts and the connection pool supplied by AppComponent, plus
 * a chain of application interceptors. createClient ends the chain with AppComponent's default
 * interceptor. createLoggingClient asks AppComponent for its logging set of interceptors and ends
 * with a LoggingInterceptor instead. Each call builds a new client.
 */
package com.lorrevia.cxiao.model.http;

import com.lorrevia.cxiao.AppComponent;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting may take 10 seconds. Each read or write may idle 30 seconds before OkHttp
        // fails the call.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.connectionPool(AppComponent.getInstance().getClientSetting());

        // OkHttp runs application interceptors in the order they were added. These extra ones see
        // the request before the default interceptor does. A null or empty list adds nothing.
        List<Interceptor> interceptorList = AppComponent.getInstance().getInterceptors(false);
        if (interceptorList != null && !interceptorList.isEmpty()) {
            for (Interceptor interceptor : interceptorList) {
                builder.addInterceptor(interceptor);
            }
        }
        // Added after the extra list, so it is the innermost of these application interceptors.
        builder.addInterceptor(AppComponent.getInstance().getDefaultInterceptor());

        // Lets OkHttp silently retry certain connection failures. A request body may be written
        // more than once.
        builder.retryOnConnectionFailure(true);

        final OkHttpClient client = builder.build();
        return client;
    }

    public static OkHttpClient createLoggingClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.connectionPool(AppComponent.getInstance().getClientSetting());

        // Passing true requests the logging set. The list is added in order, ahead of the
        // LoggingInterceptor.
        List<Interceptor> interceptorList = AppComponent.getInstance().getInterceptors(true);
        if (interceptorList != null && !interceptorList.isEmpty()) {
            for (Interceptor interceptor : interceptorList) {
                builder.addInterceptor(interceptor);
            }
        }
        // LoggingInterceptor takes the place of the default interceptor here, so this client's
        // chain does not include getDefaultInterceptor().
        builder.addInterceptor(new LoggingInterceptor());

        builder.retryOnConnectionFailure(true);

        final OkHttpClient client = builder.build();
        return client;
    }
}
