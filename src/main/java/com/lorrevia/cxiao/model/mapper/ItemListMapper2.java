/*
 * Converts a work order categories response into resource adapters, built from the categories when
 * any exist and otherwise from the remind times. A null body gives null, while a body with neither
 * list gives an empty list.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.ResourceAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.WorkOrderCategoriesResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class ItemListMapper2 implements Function<ApiResponse<WorkOrderCategoriesResponse>, List<ResourceAdapter>> {
    @Override
    public List<ResourceAdapter> apply(ApiResponse<WorkOrderCategoriesResponse> response) throws Exception {
        // The response itself must be non-null.
        WorkOrderCategoriesResponse body = response.getBody();
        if (body != null) {
            final List<WorkOrderCategoriesResponse.WorkOrderCategory> categories = body.getCategories();
            final List<WorkOrderCategoriesResponse.WorkOrderRemindTime> times = body.getWorkOrdersRemindTimes();
            ArrayList<ResourceAdapter> result = new ArrayList<>();

            // Categories take priority, so when they are non-empty the remind times are ignored
            // and the result never mixes both kinds.
            if (categories != null && !categories.isEmpty()) {
                for (WorkOrderCategoriesResponse.WorkOrderCategory c : categories) {
                    result.add(new ResourceAdapter(c));
                }
            } else if (times != null && !times.isEmpty()) {
                for (WorkOrderCategoriesResponse.WorkOrderRemindTime t : times) {
                    result.add(new ResourceAdapter(t));
                }
            }
            return result;
        }

        return null;
    }
}
