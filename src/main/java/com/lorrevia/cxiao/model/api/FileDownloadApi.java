/*
 * Fetches any full URL as a raw streamed body, which the caller must read and then close.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

public interface FileDownloadApi {
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
