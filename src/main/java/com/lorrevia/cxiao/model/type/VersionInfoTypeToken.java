/*
 * Gson TypeToken for ApiResponse<VersionResponse>; the subclass keeps the generic argument past
 * erasure.
 */
package com.lorrevia.cxiao.model.type;

import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VersionResponse;

public class VersionInfoTypeToken extends TypeToken<ApiResponse<VersionResponse>> {
}
