package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

/**
 * Overrides only the remote source and adds no cache consumer, so the text is not persisted here.
 */
class EvaluationTextLoader extends ResourceViewModel<String> {
    final EvaluationRepository repository;
    final String query;

    EvaluationTextLoader(EvaluationRepository repository, String query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    protected g.b.k_2<String> createRemoteObservable() {
        // Both consumers see the response before ResponseStringMapper runs.
        return apiClient.evaluationTextApi().fetchText(query)
                .b(schedulers.worker())
                .a(new TopRespConsumer())
                .a(new ResponseCheckConsumer())
                .b(new ResponseStringMapper(this));
    }
}
