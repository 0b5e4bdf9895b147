/*
 * Turns an API response into a list of SimpleItemAdapter rows, one per entry of the body's campus
 * list, in source order, for use as an RxJava map function.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolCampusResult;
import com.lorrevia.cxiao.model.entity.SchoolGradeType;

import java.util.ArrayList;
import java.util.List;

public class ActivityListMapper implements io.reactivex.functions.Function<ApiResponse<SchoolCampusResult>, List<SimpleItemAdapter>> {
    @Override
    public List<SimpleItemAdapter> apply(ApiResponse<SchoolCampusResult> input) throws Exception {
        SchoolCampusResult result = input.getBody();
        // A missing body, a null campus list and an empty campus list all give null rather than an
        // empty list, so callers must check for null.
        if (result != null) {
            List<SchoolGradeType> items = result.getCampuses();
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
