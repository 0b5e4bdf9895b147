/*
 * Parses a JSON string into an ApiResponse holding a MessageResponse, using the shared Gson
 * instance. Any parse exception, and a null result such as from empty input, gives a new empty
 * ApiResponse instead. Downstream steps therefore always receive a non-null object.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.types.MessageResponseTypeToken;
import com.lorrevia.cxiao.util.GsonProvider;

/**
 * @brief ParsedResponseLoader - JSON解析
 */
class ResponseParser implements io.reactivex.functions.Function<String, ApiResponse<MessageResponse>> {

    final ParsedResponseLoader owner;

    ResponseParser(ParsedResponseLoader owner) {
        this.owner = owner;
    }

    @Override
    public ApiResponse<MessageResponse> apply(String input) throws Exception {
        ApiResponse<MessageResponse> apiResponse = null;
        try {
            apiResponse = GsonProvider.getGson().fromJson(
                    input, new MessageResponseTypeToken().getType());
        } catch (Exception e) {}
        return apiResponse == null ? new ApiResponse<MessageResponse>() : apiResponse;
    }
}
