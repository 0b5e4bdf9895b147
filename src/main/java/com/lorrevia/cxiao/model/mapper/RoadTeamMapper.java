/*
 * Wraps each ClassGroupInfo of the road team list in a RoadTeamAdapter. A missing response, body
 * or list gives an empty list, and the result is never null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.ARoadTeamClass;
import com.lorrevia.cxiao.feed.RoadTeamAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.ClassGroupInfo;
import com.lorrevia.cxiao.model.entity.RoadTeamResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class RoadTeamMapper implements Function<ApiResponse<RoadTeamResponse>, List<ARoadTeamClass>> {

    @Override
    public List<ARoadTeamClass> apply(ApiResponse<RoadTeamResponse> response)
            throws Exception {
        List<ARoadTeamClass> list = new ArrayList<>();

        if (response != null && response.getBody() != null) {
            List<ClassGroupInfo> databeans = response.getBody().getRoadTeamList();
            if (databeans == null || databeans.isEmpty()) return list;
            for (ClassGroupInfo classInfo : databeans) {
                // Entries are wrapped in order with no null check.
                list.add(new RoadTeamAdapter(classInfo));
            }
        }
        return list;
    }
}
