/*
 * Maps each school category in the response to a MetaAdapter and keeps their order. When the body
 * or its category list is null or empty, it returns null instead of an empty list.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.AMeta;
import com.lorrevia.cxiao.feed.MetaAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolCategoryList;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class NoticeMetaMapper implements Function<ApiResponse<SchoolCategoryList>, List<AMeta>> {
    @Override
    public List<AMeta> apply(ApiResponse<SchoolCategoryList> response) throws Exception {
        List<AMeta> data = null;
        SchoolCategoryList body = response.getBody();
        if ((body != null) && (body.getCategories() != null) && !body.getCategories().isEmpty()) {
            data = new ArrayList<>();
            for (SchoolCategoryList.SchoolCategory category : body.getCategories()) {
                // Each category gets a fresh adapter, so the output size equals the category
                // count.
                data.add(new MetaAdapter(category));
            }
        }
        return data;
    }
}
