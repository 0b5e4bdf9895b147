/*
 * A Callable whose call() always throws an Exception with a fixed message and never returns. T
 * only lets it stand where a Callable<ApiResponse<T>> is expected.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;

import java.util.concurrent.Callable;

class FailingUploadCallable<T> implements Callable<ApiResponse<T>> {

    final FeedRepository repository;
    FailingUploadCallable(FeedRepository repository) {
        this.repository = repository;
    }

    @Override
    public ApiResponse<T> call() throws Exception {
        throw new Exception("有文件无法发起上传");
    }
}
