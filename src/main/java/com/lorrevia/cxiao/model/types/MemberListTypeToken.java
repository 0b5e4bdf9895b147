/*
 * Gson TypeToken capturing ApiResponse<IdentityRolesResponse> so the body type survives erasure
 * when parsing.
 */
package com.lorrevia.cxiao.model.types;

import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.IdentityRolesResponse;

public class MemberListTypeToken extends TypeToken<ApiResponse<IdentityRolesResponse>> {
}
