/*
 * Wraps each commend template from the response in a ClassInfoWrapper, in order. A null body or a
 * null or empty template list makes it return null rather than an empty list.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.CommendConfig;
import com.lorrevia.cxiao.model.entity.FontImageSetting;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class TagUserListMapper implements Function<ApiResponse<CommendConfig>, List<ClassInfoWrapper>> {
    @Override
    public List<ClassInfoWrapper> apply(ApiResponse<CommendConfig> response) throws Exception {
        // Null marks the no-data case, so callers must check for null before iterating.
        List<ClassInfoWrapper> list = null;

        CommendConfig body = response.getBody();
        if ((body != null) && (body.getSchoolCommendTemplates() != null) && !body.getSchoolCommendTemplates().isEmpty()) {
            list = new ArrayList<>();
            for (FontImageSetting item : body.getSchoolCommendTemplates()) {
                list.add(new ClassInfoWrapper(item));
            }
        }
        return list;
    }
}
