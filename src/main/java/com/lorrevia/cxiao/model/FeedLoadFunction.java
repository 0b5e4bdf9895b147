/*
 * Adapts FeedRepository.publishAfterUpload to an RxJava Function, so a stream of PublishTask
 * values can be flat-mapped into publish calls. Every apply passes true as the flag, along with
 * the Notice-to-request mapper and the executor fixed at construction. As a result, all tasks that
 * go through one instance share that mapper and that executor.
 */
package com.lorrevia.cxiao.model;

import java.util.concurrent.Executor;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.Notice;

class FeedLoadFunction<T> implements io.reactivex.functions.Function<FeedRepository.PublishTask, io.reactivex.ObservableSource<ApiResponse<T>>> {
    final io.reactivex.functions.Function<Notice, io.reactivex.Observable<ApiResponse<T>>> mapper;
    final FeedRepository repository;
    final Executor executor;

    FeedLoadFunction(FeedRepository owner, io.reactivex.functions.Function<Notice, io.reactivex.Observable<ApiResponse<T>>> notificationMapper, Executor ioExecutor) {
        this.repository = owner;
        this.mapper = notificationMapper;
        this.executor = ioExecutor;
    }

    @Override
    public io.reactivex.ObservableSource<ApiResponse<T>> apply(FeedRepository.PublishTask notice) {
        return this.repository.publishAfterUpload(notice, true, this.mapper, this.executor);
    }
}
