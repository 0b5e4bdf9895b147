/*
 * Rx consumer that passes each built question-option body to the host SurveyFragment's
 * submitResult.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.model.entity.QuestionOptionHolder;

import io.reactivex.functions.Consumer;

class ResultConsumer implements Consumer<QuestionOptionHolder> {
    final SurveyFragment host;

    ResultConsumer(SurveyFragment host) {
        this.host = host;
    }

    @Override
    public void accept(QuestionOptionHolder body) throws Exception {
        host. submitResult(body);
    }
}
