/*
 * Retrofit endpoint that posts a SchoolIdRequest body and yields that school's road team groups,
 * wrapped in ApiResponse, through an RxJava Observable.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.RoadTeamResponse;
import com.lorrevia.cxiao.model.entity.SchoolIdRequest;

public interface RoadTeamApi {

    @retrofit2.http.POST("/roadTeam/getGroupBySchoolId")
    io.reactivex.Observable<ApiResponse<RoadTeamResponse>>
    getRoadTeamGroupBySchoolId(@retrofit2.http.Body SchoolIdRequest raq);

}
