/*
 * Subclassing Gson's TypeToken keeps ApiResponse<GroupInfoResponse> whole at runtime, so the body
 * parses as GroupInfoResponse.
 */
package com.lorrevia.cxiao.model.type;

import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupInfoResponse;

public class GroupResponseToken extends TypeToken<ApiResponse<GroupInfoResponse>> {
}
