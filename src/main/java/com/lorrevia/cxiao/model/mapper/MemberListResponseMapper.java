/*
 * Pulls the identity role list out of the response body, substituting an empty list when the body
 * or the list is missing, so the result is never null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.model.entity.IdentityRolesResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberListResponseMapper implements io.reactivex.functions.Function<ApiResponse<IdentityRolesResponse>, List<IdentityRole>> {
    @Override
    public List<IdentityRole> apply(ApiResponse<IdentityRolesResponse> response) throws Exception {
        IdentityRolesResponse resp = response.getBody();
        List<IdentityRole> roles = resp != null ? resp.getIdentityRoles() : null;
        if (roles == null) {
            roles = new ArrayList<>();
        }
        return roles;
    }
}
