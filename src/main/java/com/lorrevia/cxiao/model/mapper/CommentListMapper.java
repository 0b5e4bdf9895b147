/*
 * Flattens a two-level appraisal tree from the response body into one PagedResult list of mixed
 * rows: a NamedValue header for each named parent that has children, followed by an
 * EvaluationWrapper for each non-null child. A parent without children becomes a row itself only
 * when its type is "2". The raw List holds both row types, so readers must check each element's
 * class.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.EvaluationWrapper;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppraiseItem;
import com.lorrevia.cxiao.model.entity.AppraiseResult;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListMapper implements io.reactivex.functions.Function<ApiResponse<AppraiseResult>, PagedResult> {
    @Override
    public PagedResult apply(ApiResponse<AppraiseResult> input) throws Exception {
        AppraiseResult result = input.getBody();
        if (result != null) {
            List<AppraiseItem> items = result.getAppraiseItems();
            // With no body or no parent items the result is null; otherwise a PagedResult is
            // returned even if every parent was filtered out.
            if (items != null && !items.isEmpty()) {
                List pageItems = new ArrayList<>();
                for (AppraiseItem item : items) {
                    List<AppraiseItem.AppraiseSubItem> childItems = item.getSonAppraiseItemDTOS();
                    // Example: parents A (name "Math", two children), B (no children, type "2")
                    // and C (no children, type "1") give [header Math, child, child, B]; C is
                    // dropped.
                    if (childItems != null && !childItems.isEmpty()) {
                        String classTitle = item.getName();
                        if (!StringUtils.isEmpty(classTitle)) {
                            NamedValue nv = new NamedValue();
                            nv.setName(classTitle);
                            pageItems.add(nv);
                        }
                        for (AppraiseItem.AppraiseSubItem child : childItems) {
                            if (child == null) {
                                continue;
                            }
                            pageItems.add(new EvaluationWrapper(child));

                        }
                    } else if (StringUtils.isEqual(item.getType(), "2")) {
                        pageItems.add(new EvaluationWrapper(item));
                    }
                }

                return new PagedResult(pageItems);
            }
        }
        return null;
    }
}
