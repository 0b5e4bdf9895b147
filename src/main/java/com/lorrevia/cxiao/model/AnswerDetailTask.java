/*
 * Loads the appraisal items for one answer id from the evaluation service and turns the reply into
 * a PagedResult; only the remote source is overridden.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CommentListMapper;

class AnswerDetailTask extends ResourceViewModel<PagedResult> {
        final FeedRepository3 repository;
        final String answerId;

        @Override
        protected io.reactivex.Observable<PagedResult> createRemoteObservable() {

            // The call runs on the background scheduler, and TopRespConsumer sees each response
            // before CommentListMapper converts it.
            return dataSource.evaluationApi().listSchoolAppraiseItems(answerId)
                    .subscribeOn(schedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .map(new CommentListMapper());
        }

        AnswerDetailTask(FeedRepository3 repository, String answerId) {
            this.repository = repository;
            this.answerId = answerId;
        }

    }
