package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;

import java.util.concurrent.Callable;

class FailingUploadCallable implements Callable<ApiResponse> {

    final FeedRepository repository;
    FailingUploadCallable(FeedRepository repository) {
        this.repository = repository;
    }

    @Override
    public ApiResponse call() throws Exception {
        throw new Exception("有文件无法发起上传");
    }
}
