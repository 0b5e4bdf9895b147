/*
 * OkHttp interceptor that logs each call under the CXHttp tag. It logs one line when the request
 * goes out and one when it ends. A process-wide counter numbers the calls so the two lines can be
 * matched by the id in parentheses. The outcome line carries the status code, URL and elapsed
 * milliseconds.
 */
package com.lorrevia.cxiao.model.http;

import android.os.SystemClock;

import com.lorrevia.cxiao.util.LogHelper;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class LoggingInterceptor implements Interceptor {

    private static final ThreadLocal<Integer> requestIdHolder = new ThreadLocal<>();
    /**
     * Static, so ids are unique across every instance and thread. The first request gets id 1.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        int requestId = requestCounter.incrementAndGet();
        requestIdHolder.set(requestId);

        Request request = chain.request();
        String url = request.url().toString();

        // Request log
        LogHelper.getLogger().info("CXHttp", String.format("%s %s(%d)",
                request.method(),
                url,
                requestId));

        // uptimeMillis is monotonic, so the elapsed time is unaffected by wall-clock changes.
        long startTime = SystemClock.uptimeMillis();

        try {
            Response response = chain.proceed(request);
            // Response log
            if (response != null) {
                int code = response.code();

                String string = String.format("Response-Code(%d): %d, URI: %s, Time: %dms",
                        requestId,
                        code,
                        url,
                        SystemClock.uptimeMillis() - startTime);

                // Only 2xx counts as success. A 304 or 404 is logged at warn; for example, request
                // 7 answering 404 after 120 ms logs "Response-Code(7): 404, URI: …, Time: 120ms".
                if (code >= 200 && code <= 299) {
                    LogHelper.getLogger().info("CXHttp", string);
                } else {
                    LogHelper.getLogger().warn("CXHttp", string);
                }
            }

            return response;
        } catch (IOException e) {

            // An I/O failure has no status code, so -1 is logged in its place. The exception is
            // rethrown so the caller still sees the failure. Runtime exceptions bypass this
            // logging.
            String string = String.format("Response-Code(%d): %d, URI: %s, Time: %dms",
                    requestId,
                    -1, // Client error, so code default -1
                    url,
                    SystemClock.uptimeMillis() - startTime);
            LogHelper.getLogger().error("CXHttp", string);

            throw e;
        }
    }
}
