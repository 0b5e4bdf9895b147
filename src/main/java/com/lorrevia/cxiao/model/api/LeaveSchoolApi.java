/*
 * Queries the users of a group for leave-school handling, posting a GroupNoRequest and reading the
 * reply as IndexGroupUsers.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.POST;
import retrofit2.http.Body;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.IndexGroupUsers;
import com.lorrevia.cxiao.model.entity.GroupNoRequest;

import io.reactivex.Observable;

public interface LeaveSchoolApi {
    @POST("/leaveSchool/queryGroupUser")
    Observable<ApiResponse<IndexGroupUsers>> queryGroupUser(@Body GroupNoRequest request);
}
