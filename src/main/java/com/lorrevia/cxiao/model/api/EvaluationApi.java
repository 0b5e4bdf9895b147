package com.lorrevia.cxiao.model.api;

import app.marker.m_2;
import app.marker.e_2;
import app.marker.a_2;
import app.marker.r;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.RemarkList;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.entity.AppraiseSubmitRequest;
import com.lorrevia.cxiao.model.entity.AppraiseResult;
import com.lorrevia.cxiao.model.entity.GroupDateRequest;
import com.lorrevia.cxiao.model.entity.AppraiseOverview;

import g.b.k_2;

public interface EvaluationApi {
    @m_2("/evaluation/save/class/remark")
    k_2<ApiResponse<RemarkList>> saveClassRemark(@a_2 Notice request);

    /**
     * Modifying a remark takes DeleteRecordRequest, not the Notice used to save one.
     */
    @m_2("/evaluation/modify/class/remark")
    k_2<ApiResponse<RemarkList>> modifyClassRemark(@a_2 DeleteRecordRequest request);

    @m_2("/evaluation/save/class/record")
    k_2<ApiResponse<AppraiseResult>> saveClassRecord(@a_2 AppraiseSubmitRequest request);

    @m_2("/evaluation/query/class/remark")
    k_2<ApiResponse<RemarkList>> queryClassRemark(@a_2 GroupDateRequest request);

    /**
     * schoolId is a String here but a Long in the column queries below, so keep each type as
     * declared.
     */
    @e_2("/evaluation/class/listSchoolAppraiseItem")
    k_2<ApiResponse<AppraiseResult>> listSchoolAppraiseItems(@r("schoolId") String schoolId);

    /**
     * The Java parameter type is sent as columnType. isAll and date are strings, and no format is
     * enforced here.
     */
    @e_2("/evaluation/class/columns")
    k_2<ApiResponse<AppraiseOverview>> getClassColumns(@r("columnType") String type,
                                                       @r("schoolId") Long schoolId,
                                                       @r("date") String date,
                                                       @r("isAll") String isAll);

    /**
     * Applies the same schoolId, date and isAll filters as getClassColumns, narrowed by groupNo
     * and itemUuid.
     */
    @e_2("/evaluation/class/column/result")
    k_2<ApiResponse<AppraiseResult>> getClassColumnResult(@r("groupNo") String groupNo,
                                                          @r("itemUuid") String itemUuid,
                                                          @r("schoolId") Long schoolId,
                                                          @r("date") String date,
                                                          @r("isAll") String isAll);
}
