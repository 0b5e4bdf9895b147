package com.lorrevia.cxiao.model.api;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolTitleList;

public interface TeacherMienApi {

    /**
     * Positional titles are fetched for one school, whose id is passed by name as schoolId.
     */
    @m.c.e_2("/teacherMien/getSchoolPositionalTitlesBySchoolId")
    g.b.k_2<ApiResponse<SchoolTitleList>>
    getSchoolPositionalTitles(@m.c.r("schoolId") String schoolId);
}
