package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.Lesson;

import g.b.d.g_2;
import g.b.n;

/**
 * Replaces each lesson with the stream that FeedAttachmentRepository.loadLesson returns for it.
 */
class BeanDelegateMapper implements g_2<Lesson, n<Lesson>> {
    final FeedAttachmentRepository repository;

    BeanDelegateMapper(FeedAttachmentRepository _repository) {
        repository = _repository;
    }

    @Override
    public n<Lesson> apply(Lesson lesson) throws Exception {
        return repository.loadLesson(lesson);
    }
}
