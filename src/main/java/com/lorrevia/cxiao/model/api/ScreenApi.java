/*
 * Retrofit endpoint that posts a GroupFilter body and yields the screen place data as a
 * SchoolScreenResult inside ApiResponse.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.SchoolScreenResult;

public interface ScreenApi {

    @retrofit2.http.POST("/screen/getPlace")
    io.reactivex.Observable<ApiResponse<SchoolScreenResult>>
    getScreenPlace(@retrofit2.http.Body GroupFilter raq);

}
