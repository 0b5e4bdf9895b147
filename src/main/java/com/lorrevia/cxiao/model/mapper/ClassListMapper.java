/*
 * Turns an ApiResponse carrying a SchoolTitleList into a list of SourceAdapter items, one per
 * SchoolPositionalTitle, in the order the titles arrive.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.SourceAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolPositionalTitle;
import com.lorrevia.cxiao.model.entity.SchoolTitleList;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ClassListMapper implements Function<ApiResponse<SchoolTitleList>,List<SourceAdapter>> {

    @Override
    public List<SourceAdapter> apply(ApiResponse<SchoolTitleList> listApiResponse) throws Exception {
        // A missing body, a null title list and an empty title list all give null rather than an
        // empty list, so callers must handle null.
        if (listApiResponse.getBody()!=null){
            List<SchoolPositionalTitle> schoolPositionalTitles =
                listApiResponse.getBody().getSchoolPositionalTitles();
            if (schoolPositionalTitles == null || schoolPositionalTitles.isEmpty()) return null;
            List<SourceAdapter> list = new ArrayList<>();
            for (SchoolPositionalTitle title : schoolPositionalTitles) {
                // There is no null check here, so a null title is passed straight to the
                // SourceAdapter constructor.
                list.add(new SourceAdapter(title));
            }
            return list;
        }
        return null;
    }
}
