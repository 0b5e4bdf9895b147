/*
 * Retrofit endpoints for school reference data, each returning an RxJava Observable of an
 * ApiResponse. Most pass the school id as a schoolId URL query parameter rather than a body. The
 * subject list is the exception: it posts a GroupFilter body.
 */
package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceTimeTypes;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.SchoolCampusResult;
import com.lorrevia.cxiao.model.entity.SubjectList;

public interface SchoolApi {

    @retrofit2.http.POST("/school/campus")
    io.reactivex.Observable<ApiResponse<SchoolCampusResult>>
    listSchoolCampuses(@retrofit2.http.Query("schoolId") String schoolId);

    /**
     * The only call in this interface that sends a request body, here a GroupFilter.
     */
    @retrofit2.http.POST("/school/subject")
    io.reactivex.Observable<ApiResponse<SubjectList>>
    listSchoolSubjects(@retrofit2.http.Body GroupFilter filter);

    /**
     * 获取年级类型列表
     */
    @retrofit2.http.GET("/school/gradeTypes")
    io.reactivex.Observable<ApiResponse<SchoolCampusResult>>
    listGradeTypes(@retrofit2.http.Query("schoolId") String groupFilter);


    /**
     * 获取指定学校的教学时间段
     */
    @retrofit2.http.POST("/school/teacheringTime")
    io.reactivex.Observable<ApiResponse<AttendanceTimeTypes>>
    getTeacheringTime(@retrofit2.http.Query("schoolId") String query);
}
