/*
 * Adapts FeedAttachmentRepository.uploadAttachments into an RxJava Function, so a stream of Lesson
 * values can flatMap into the repository's upload stream for each lesson.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.Lesson;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

class BeanDelegateMapper implements Function<Lesson, ObservableSource<Lesson>> {
    final FeedAttachmentRepository repository;

    BeanDelegateMapper(FeedAttachmentRepository _repository) {
        repository = _repository;
    }

    @Override
    public ObservableSource<Lesson> apply(Lesson lesson) throws Exception {
        return repository.uploadAttachments(lesson);
    }
}
