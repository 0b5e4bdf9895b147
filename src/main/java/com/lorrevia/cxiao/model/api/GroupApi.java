package com.lorrevia.cxiao.model.api;

import app.marker.e_2;
import app.marker.m_2;
import app.marker.a_2;
import app.marker.r;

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

import g.b.k_2;

public interface GroupApi {
    @e_2("/group/userGroups")
    k_2<ApiResponse<GroupListResponse>> getUserGroups();

    /**
     * getMembers, getUserInfo and listUsers all reply with GroupDetailResponse.
     */
    @m_2("/group/members")
    k_2<ApiResponse<GroupDetailResponse>> getMembers(@a_2 GroupFilter request);

    @m_2("/group/query/personalTeamGroup")
    k_2<ApiResponse<SubGroupList>> queryPersonalTeamGroup(@a_2 UserTypeRequest request);

    /**
     * Overloaded on GroupHolder and SubGroupRequest for one path. Java picks the overload by
     * static type, so modifyGroup(null) does not compile.
     */
    @m_2("/group/modify")
    k_2<ApiResponse> modifyGroup(@a_2 GroupHolder request);

    @m_2("/group/modify")
    k_2<ApiResponse> modifyGroup(@a_2 SubGroupRequest groupRequest);

    /**
     * Takes a GroupDetail and replies with GroupRelation, not GroupDetailResponse.
     */
    @m_2("/group/create")
    k_2<ApiResponse<GroupRelation>> createGroup(@a_2 GroupDetail request);

    @e_2("/group/identityAndRole")
    k_2<ApiResponse<IdentityRolesResponse>> getIdentityAndRole(@r("groupNo") String groupNo);

    @e_2("/group/listBySchool")
    k_2<ApiResponse<GroupListResponse>> listBySchool(@r("schoolId") String schoolId,
                                                     @r("appType") String appType);

    /**
     * Differs from UserApi.getUserInfo: this one is scoped to a group by groupNo and groupUserId.
     */
    @e_2("/group/userInfo")
    k_2<ApiResponse<GroupDetailResponse>> getUserInfo(@r("groupNo") String groupNo,
                                                      @r("groupUserId") String groupUserId,
                                                      @r("userType") String userType);

    /**
     * All six filters, flags included, are strings, and their values are not checked here.
     */
    @e_2("/group/users")
    k_2<ApiResponse<GroupDetailResponse>> listUsers(@r("groupNo") String groupNo,
                                                    @r("createIndex") String createIndex,
                                                    @r("isGroup") String isGroup,
                                                    @r("userType") String userType,
                                                    @r("role") String role,
                                                    @r("onlyAccountUser") String onlyAccountUser);

    /**
     * The reply is an untyped ApiResponse, as with modifyGroup.
     */
    @m_2("/group/delTeamGroup")
    k_2<ApiResponse> deleteTeamGroup(@r("groupNo") String groupNo);

    @e_2("/group/query/teamGroupInfo")
    k_2<ApiResponse<SubGroupResponse>> getTeamGroupInfo(@r("groupNo") String groupNo);

    @e_2("/group/groupInfo")
    k_2<ApiResponse<GroupInfoResponse>> getGroupInfo(@r("groupNo") String groupNo);
}
