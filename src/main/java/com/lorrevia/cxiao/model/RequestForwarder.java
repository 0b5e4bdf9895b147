/*
 * Maps each questionnaire item to the questionnaire api's save call, so a stream of items can
 * flatMap into one save request per item.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

class RequestForwarder implements Function<QuestionnaireContent, ObservableSource<ApiResponse<QuestionnaireContent>>> {
    final FeedAttachmentRepository repository;

    RequestForwarder(FeedAttachmentRepository _repository) {
        repository = _repository;
    }

    @Override
    public ObservableSource<ApiResponse<QuestionnaireContent>> apply(QuestionnaireContent questionnaireContent) throws Exception {
        // Unlike ItemFeedFetchMapper, no subscribeOn is added here.
        return ApiClient.questionApi().saveQuestionItem(questionnaireContent);
    }
}
