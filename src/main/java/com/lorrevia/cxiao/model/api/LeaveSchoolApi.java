package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.a_2;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.IndexGroupUsers;
import com.lorrevia.cxiao.model.entity.GroupNoRequest;

import g.b.k_2;

public interface LeaveSchoolApi {
    /**
     * Replies with IndexGroupUsers, not the IndexGroupUsersResponse used by VoteApi.getVoterRange.
     */
    @m_2("/leaveSchool/queryGroupUser")
    k_2<ApiResponse<IndexGroupUsers>> queryGroupUser(@a_2 GroupNoRequest request);
}
