package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.RoadTeamResponse;
import com.lorrevia.cxiao.model.entity.SchoolIdRequest;

public interface RoadTeamApi {

    /**
     * The school id travels inside a SchoolIdRequest, not as a bare string.
     */
    @m.c.m_2("/roadTeam/getGroupBySchoolId")
    g.b.k_2<ApiResponse<RoadTeamResponse>>
    getRoadTeamGroupBySchoolId(@m.c.a_2 SchoolIdRequest raq);

}
