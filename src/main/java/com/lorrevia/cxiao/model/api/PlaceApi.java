/*
 * Retrofit endpoints for school places. Both post a small request object as the body and yield an
 * ApiResponse through an RxJava Observable.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppointmentUsersResponse;
import com.lorrevia.cxiao.model.entity.PlaceAppointmentResponse;
import com.lorrevia.cxiao.model.entity.PlaceRef;
import com.lorrevia.cxiao.model.entity.SchoolTimeRange;

public interface PlaceApi {

    /**
     * The PlaceRef body selects the place whose appointment approvers are returned.
     */
    @retrofit2.http.POST("/place/queryPlaceAppointmentApprover")
    io.reactivex.Observable<ApiResponse<AppointmentUsersResponse>>
    queryPlaceAppointmentApprovers(@retrofit2.http.Body PlaceRef req);

    /**
     * The SchoolTimeRange body bounds the search for idle places.
     */
    @retrofit2.http.POST("/place/queryIdleSchoolPlace")
    io.reactivex.Observable<ApiResponse<PlaceAppointmentResponse>>
    queryIdleSchoolPlaces(@retrofit2.http.Body SchoolTimeRange req);
}
