package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;

import g.b.d.g_2;
import g.b.n;

/**
 * Submits questionnaire content through the questionnaireApi of the repository's repository field
 * and passes the raw response on to later stages.
 */
class RequestForwarder implements g_2<QuestionnaireContent, n<ApiResponse<QuestionnaireContent>>> {
    final FeedAttachmentRepository repository;

    RequestForwarder(FeedAttachmentRepository _repository) {
        repository = _repository;
    }

    @Override
    public n<ApiResponse<QuestionnaireContent>> apply(QuestionnaireContent questionnaireContent) throws Exception {
        return repository.repository.questionnaireApi().submit(questionnaireContent);
    }
}
