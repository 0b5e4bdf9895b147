/*
 * Subclassing TypeToken keeps ApiResponse<VisibleTagsResult> at runtime for Gson to parse the
 * body.
 */
package com.lorrevia.cxiao.model.typeref;

import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VisibleTagsResult;

public class ResponseTokenR extends TypeToken<ApiResponse<VisibleTagsResult>> {
}
