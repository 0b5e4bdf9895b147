package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CommentListMapper;

/**
 * Loads the detail of one answer id from the remark API.
 */
class AnswerDetailTask extends ResourceViewModel<PagedResult> {
        final FeedRepository3 repository;
        final String answerId;

        @Override
        protected g.b.k_2<PagedResult> createRemoteObservable() {

            // Only TopRespConsumer checks the reply, then CommentListMapper turns it into a
            // PagedResult.
            return dataSource.remarkApi().getAnswerDetail(answerId)
                    .b(schedulers.background())
                    .a(new TopRespConsumer())
                    .b(new CommentListMapper());
        }

        AnswerDetailTask(FeedRepository3 repository, String answerId) {
            this.repository = repository;
            this.answerId = answerId;
        }

    }
