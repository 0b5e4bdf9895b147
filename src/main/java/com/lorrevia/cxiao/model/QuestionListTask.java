/*
 * Sends a class-remark change built from a DeleteRecordRequest to the evaluation service and emits
 * the raw ApiResponse with its RemarkList.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.entity.RemarkList;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

class QuestionListTask extends ResourceViewModel<ApiResponse<RemarkList>> {
        final FeedRepository3 repository;
        final DeleteRecordRequest request;

        QuestionListTask(FeedRepository3 repository, DeleteRecordRequest request) {
            this.repository = repository;
            this.request = request;
        }

        @Override
        protected io.reactivex.Observable<ApiResponse<RemarkList>> createRemoteObservable() {
            // Only TopRespConsumer follows, with no ResponseCheckConsumer or mapper, so callers
            // get the response as is and must inspect it themselves.
            return dataSource.evaluationApi().modifyClassRemark(request)
                    .subscribeOn(schedulers.background())
                    .doOnNext(new TopRespConsumer());
        }

    }
