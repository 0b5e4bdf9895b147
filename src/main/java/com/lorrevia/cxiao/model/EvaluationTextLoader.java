/*
 * Remote-only loader that sends query to smsApi sendVerificationCode on the worker scheduler. It
 * checks the response with TopRespConsumer and then ResponseCheckConsumer, and
 * ResponseStringMapper turns it into a String.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

class EvaluationTextLoader extends ResourceViewModel<String> {
    final EvaluationRepository repository;
    final String query;

    EvaluationTextLoader(EvaluationRepository repository, String query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    protected io.reactivex.Observable<String> createRemoteObservable() {
        return dataSource.smsApi().sendVerificationCode(query)
                .subscribeOn(schedulers.worker())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .map(new ResponseStringMapper(this));
    }
}
