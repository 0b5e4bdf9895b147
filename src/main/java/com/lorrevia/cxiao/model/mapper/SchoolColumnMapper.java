/*
 * Maps a school column response to ASchoolColumn items, each a SchoolColumnAdapter around one
 * SchoolColumn.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.ASchoolColumn;
import com.lorrevia.cxiao.feed.SchoolColumnAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolColumn;
import com.lorrevia.cxiao.model.entity.SchoolColumnResult;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * description:  SchoolColumn mapper
 */
public class SchoolColumnMapper implements Function<ApiResponse<SchoolColumnResult>, List<ASchoolColumn>> {

    @Override public List<ASchoolColumn> apply(ApiResponse<SchoolColumnResult> response) throws Exception {
        // A null response, a missing body or a response whose isOk() is false gives null, while a
        // successful response with no columns gives an empty list. This lets callers tell failure
        // from emptiness.
        if (response == null || response.getBody() == null || !response.isOk()) return null;
        List<ASchoolColumn> list = new ArrayList<>();
        List<SchoolColumn> columnList = response.getBody().getSchoolColumnList();
        if (columnList == null || columnList.isEmpty()) return list;
        for (SchoolColumn sc : columnList) {
            list.add(new SchoolColumnAdapter(sc));
        }
        return list;
    }

}
