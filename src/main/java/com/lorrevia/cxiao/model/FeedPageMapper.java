/*
 * Turns each FeedRepository.PublishTask into the observable from repository.uploadAndPublish,
 * passing true and the Notice mapper given at construction. Because it returns an
 * ObservableSource, it fits a flatMap-style operator over a stream of tasks.
 */
package com.lorrevia.cxiao.model;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.Notice;

class FeedPageMapper<T> implements Function<FeedRepository.PublishTask, ObservableSource<ApiResponse<T>>> {
    final FeedRepository repository;
    final Function<Notice, Observable<ApiResponse<T>>> mapper;
    /**
     * mapper is stored unchanged and reused for every task.
     */
    FeedPageMapper(FeedRepository repository, Function<Notice, Observable<ApiResponse<T>>> mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }

    @Override
    public ObservableSource<ApiResponse<T>> apply(FeedRepository.PublishTask task) {
        return repository.uploadAndPublish(task, true, mapper);
    }
}
