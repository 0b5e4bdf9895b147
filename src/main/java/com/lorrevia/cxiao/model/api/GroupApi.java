/*
 * Client for groups and their members. Read calls use GET with query parameters such as groupNo,
 * schoolId and userType. Write calls POST request objects to create, modify or delete groups and
 * to query members. Several calls share reply types, for example GroupDetailResponse for member
 * lists and single-member lookups. Some calls declare a raw ApiResponse with no payload type.
 */
package com.lorrevia.cxiao.model.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Query;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupListResponse;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.entity.SubGroupList;
import com.lorrevia.cxiao.model.entity.UserTypeRequest;
import com.lorrevia.cxiao.model.entity.GroupHolder;
import com.lorrevia.cxiao.model.entity.SubGroupRequest;
import com.lorrevia.cxiao.model.entity.GroupDetail;
import com.lorrevia.cxiao.model.entity.GroupRelation;
import com.lorrevia.cxiao.model.entity.IdentityRolesResponse;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.SubGroupResponse;
import com.lorrevia.cxiao.model.entity.GroupInfoResponse;

import io.reactivex.Observable;

public interface GroupApi {
    @GET("/group/userGroups")
    Observable<ApiResponse<GroupListResponse>> getUserGroups();

    /**
     * Members are selected by a GroupFilter body, and the reply uses the same GroupDetailResponse
     * type as getUserInfo and listUsers.
     */
    @POST("/group/members")
    Observable<ApiResponse<GroupDetailResponse>> getMembers(@Body GroupFilter request);

    @POST("/group/query/personalTeamGroup")
    Observable<ApiResponse<SubGroupList>> queryPersonalTeamGroup(@Body UserTypeRequest request);

    /**
     * Both overloads post to the same /group/modify path, one with a GroupHolder body and one with
     * a SubGroupRequest body; Java picks the overload from the argument's static type, and both
     * declare the raw ApiResponse, so neither names a payload type.
     */
    @POST("/group/modify")
    Observable<ApiResponse> modifyGroup(@Body GroupHolder request);

    @POST("/group/modify")
    Observable<ApiResponse> modifyGroup(@Body SubGroupRequest groupRequest);

    /**
     * Posts a GroupDetail that was filled through its setters and reads back a GroupRelation.
     */
    @POST("/group/create")
    Observable<ApiResponse<GroupRelation>> createGroup(@Body GroupDetail request);

    @GET("/group/identityAndRole")
    Observable<ApiResponse<IdentityRolesResponse>> getIdentityAndRole(@Query("groupNo") String groupNo);

    /**
     * Both filters are strings, and a null value is dropped from the query string rather than sent
     * as empty.
     */
    @GET("/group/listBySchool")
    Observable<ApiResponse<GroupListResponse>> listBySchool(@Query("schoolId") String schoolId,
                                                     @Query("appType") String appType);

    /**
     * groupNo selects the group while groupUserId and userType select the member; the reply reuses
     * the GroupDetailResponse type of getMembers.
     */
    @GET("/group/userInfo")
    Observable<ApiResponse<GroupDetailResponse>> getUserInfo(@Query("groupNo") String groupNo,
                                                      @Query("groupUserId") String groupUserId,
                                                      @Query("userType") String userType);

    /**
     * All six filters go as query strings, including the flag-like isGroup and onlyAccountUser, so
     * callers pass them as text; any left null is omitted.
     */
    @GET("/group/users")
    Observable<ApiResponse<GroupDetailResponse>> listUsers(@Query("groupNo") String groupNo,
                                                    @Query("createIndex") String createIndex,
                                                    @Query("isGroup") String isGroup,
                                                    @Query("userType") String userType,
                                                    @Query("role") String role,
                                                    @Query("onlyAccountUser") String onlyAccountUser);

    @POST("/group/delTeamGroup")
    Observable<ApiResponse> deleteTeamGroup(@Query("groupNo") String groupNo);

    @GET("/group/query/teamGroupInfo")
    Observable<ApiResponse<SubGroupResponse>> getTeamGroupInfo(@Query("groupNo") String groupNo);

    @GET("/group/groupInfo")
    Observable<ApiResponse<GroupInfoResponse>> getGroupInfo(@Query("groupNo") String groupNo);
}
