/*
 * Turns a commend-config response into a list of ClassInfoWrapper, with one wrapper per commend
 * level, kept in the order the server sent them.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AreaTypeItem;
import com.lorrevia.cxiao.model.entity.CommendConfig;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CommendLevelMapper implements Function<ApiResponse<CommendConfig>, List<ClassInfoWrapper>> {
    @Override
    public List<ClassInfoWrapper> apply(ApiResponse<CommendConfig> response) throws Exception {
        // Stays null, not an empty list, when the body is missing or has no levels, so callers
        // must check for null.
        List<ClassInfoWrapper> list = null;

        CommendConfig body = response.getBody();
        if ((body != null) && (body.getCommendLevels() != null) && !body.getCommendLevels().isEmpty()) {
            list = new ArrayList<>();
            for (AreaTypeItem item : body.getCommendLevels()) {
                list.add(new ClassInfoWrapper(item));
            }
        }
        return list;
    }
}
