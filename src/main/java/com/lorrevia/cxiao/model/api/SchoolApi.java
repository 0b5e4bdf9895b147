package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceTimeTypes;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.SchoolCampusResult;
import com.lorrevia.cxiao.model.entity.SubjectList;

/**
 * School lookups. Most calls here send the school id as a bare string under the name schoolId,
 * whatever the Java parameter is called.
 */
public interface SchoolApi {

    @m.c.m_2("/school/campus")
    g.b.k_2<ApiResponse<SchoolCampusResult>>
    listSchoolCampuses(@m.c.r("schoolId") String schoolId);

    /**
     * Subjects are the exception: they are filtered through a GroupFilter object.
     */
    @m.c.m_2("/school/subject")
    g.b.k_2<ApiResponse<SubjectList>>
    listSchoolSubjects(@m.c.a_2 GroupFilter filter);

    /**
     * 获取年级类型列表
     */
    @m.c.e_2("/school/gradeTypes")
    g.b.k_2<ApiResponse<SchoolCampusResult>>
    listGradeTypes(@m.c.r("schoolId") String groupFilter);


    /**
     * 获取指定学校的教学时间段
     */
    @m.c.m_2("/school/teacheringTime")
    g.b.k_2<ApiResponse<AttendanceTimeTypes>>
    getTeacheringTime(@m.c.r("schoolId") String query);
}
