/*
 * Retrofit GET endpoint that passes schoolId as a URL query parameter and yields that school's
 * positional titles inside ApiResponse.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolTitleList;

public interface TeacherMienApi {

    @retrofit2.http.GET("/teacherMien/getSchoolPositionalTitlesBySchoolId")
    io.reactivex.Observable<ApiResponse<SchoolTitleList>>
    getSchoolPositionalTitles(@retrofit2.http.Query("schoolId") String schoolId);
}
