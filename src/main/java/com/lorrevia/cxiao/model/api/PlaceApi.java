package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppointmentUsersResponse;
import com.lorrevia.cxiao.model.entity.PlaceAppointmentResponse;
import com.lorrevia.cxiao.model.entity.PlaceRef;
import com.lorrevia.cxiao.model.entity.SchoolTimeRange;

/**
 * Place booking lookups.
 */
public interface PlaceApi {

    /**
     * Returns the users who approve appointments for the place in PlaceRef.
     */
    @m.c.m_2("/place/queryPlaceAppointmentApprover")
    g.b.k_2<ApiResponse<AppointmentUsersResponse>>
    queryPlaceAppointmentApprovers(@m.c.a_2 PlaceRef req);

    /**
     * The time window goes in the request, so idle places are only those free within it.
     */
    @m.c.m_2("/place/queryIdleSchoolPlace")
    g.b.k_2<ApiResponse<PlaceAppointmentResponse>>
    queryIdleSchoolPlaces(@m.c.a_2 SchoolTimeRange req);
}
