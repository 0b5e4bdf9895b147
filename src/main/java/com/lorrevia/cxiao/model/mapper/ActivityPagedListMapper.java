/*
 * Turns an API response into SimpleItemAdapter rows, one per entry of the body's school grade type
 * list; it matches ActivityListMapper except for which list of the body it reads.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolCampusResult;
import com.lorrevia.cxiao.model.entity.SchoolGradeType;

import java.util.ArrayList;
import java.util.List;

public class ActivityPagedListMapper implements io.reactivex.functions.Function<ApiResponse<SchoolCampusResult>, List<SimpleItemAdapter>> {
    @Override
    public List<SimpleItemAdapter> apply(ApiResponse<SchoolCampusResult> input) throws Exception {
        SchoolCampusResult result = input.getBody();
        // Null is returned, not an empty list, when the body is missing or the grade type list is
        // null or empty.
        if (result != null) {
            List<SchoolGradeType> items = result.getSchoolGradeTypes();
            if (items != null && !items.isEmpty()) {
                List<SimpleItemAdapter> menuItems = new ArrayList<>();
                for (SchoolGradeType item : items) {
                    menuItems.add(new SimpleItemAdapter(item));
                }
                return menuItems;
            }
        }
        return null;
    }
}
