/*
 * Converts a questionnaire response into an UploadState whose finished flag copies the response's
 * ok status.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;

import io.reactivex.functions.Function;

class UploadStateMapper implements
    Function<ApiResponse<QuestionnaireContent>, FeedAttachmentRepository.UploadState> {

  final FeedAttachmentRepository repository;
  final Lesson lesson;

  UploadStateMapper(FeedAttachmentRepository repository, Lesson lesson) {
    this.repository = repository;
    this.lesson = lesson;
  }

  @Override public FeedAttachmentRepository.UploadState apply(ApiResponse<QuestionnaireContent> response)
      throws Exception {
    FeedAttachmentRepository.UploadState state = new FeedAttachmentRepository.UploadState();
    state.setFinished(response.isOk());
    // Feed and answer are filled only when the response is ok and has a body. An ok response with
    // no body gives a finished state with neither set, and a response that is not ok gives
    // finished false and nothing else.
    if (response.isOk()
        && response.getBody() != null) {
      state.setFeed(lesson);
      state.setAnswer(response.getBody());
    }
    return state;
  }
}
