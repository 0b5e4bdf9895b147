/*
 * Callable whose call never returns a value: each invocation throws a checked Exception with a
 * fixed message.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;

import java.util.concurrent.Callable;

class UploadFailingCallable<T> implements Callable<ApiResponse<T>> {

    final FeedRepository owner;

    UploadFailingCallable(FeedRepository repository) {
        owner = repository;
    }

    @Override
    public ApiResponse<T> call() throws Exception {
        throw new Exception("有文件无法发起上传");
    }
}
