/*
 * Pulls the view-detail URL out of a message list response as a string that is never null.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageListResponse;

import io.reactivex.functions.Function;

class MessageViewUrlMapper implements
    Function<ApiResponse<MessageListResponse>, String> {

  final QuestionOptionUrlLoader loader;

  MessageViewUrlMapper(QuestionOptionUrlLoader loader) {
    this.loader = loader;
  }

  @Override
  public String apply(ApiResponse<MessageListResponse> response)
      throws Exception {
    // A null response, a response that is not ok, a null body or a null URL each end as "".
    if (response != null
        && response.isOk()) {

      String viewDetailURLStr = null;
      if (response.getBody() != null
          && response.getBody().getViewDetailURLStr() != null) {
        viewDetailURLStr = response.getBody().getViewDetailURLStr();
      }

      return viewDetailURLStr == null ? "" : viewDetailURLStr;
    } else {
      return "";
    }
  }
}
