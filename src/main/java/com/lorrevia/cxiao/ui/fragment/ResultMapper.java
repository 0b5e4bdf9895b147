/*
 * Rx mapping step that turns a post detail into a submit body by delegating to the host
 * SurveyFragment's buildSubmitBody. Its output type is the one ResultConsumer accepts.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.model.entity.QuestionOptionHolder;

import io.reactivex.functions.Function;

class ResultMapper implements Function<PostDetail, QuestionOptionHolder> {
    final SurveyFragment host;

    ResultMapper(SurveyFragment host) {
        this.host = host;
    }

    @Override
    public QuestionOptionHolder apply(PostDetail d) throws Exception {
        return host. buildSubmitBody(d);
    }
}
