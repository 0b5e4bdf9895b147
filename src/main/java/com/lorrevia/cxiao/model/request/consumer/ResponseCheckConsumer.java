/*
 * Throws ReturnCodeException for any ApiResponse whose isOk() is false, so a failed response turns
 * into an error in the Rx chain.
 */
package com.lorrevia.cxiao.model.request.consumer;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.error.ReturnCodeException;

import io.reactivex.functions.Consumer;

public class ResponseCheckConsumer implements Consumer<ApiResponse> {

  @Override
  public void accept(ApiResponse response) throws Exception {
    if (!response.isOk()) throw new ReturnCodeException(response);
  }
}
