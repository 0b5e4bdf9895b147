/*
 * Turns an appraisal overview response into a paged result of display rows, made of name headers
 * and evaluation wrappers. Categories take priority, and the flat item list is read only when
 * there are no categories. The body's item level is copied onto the result and decides whether
 * items are listed flat or grouped under their names.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.EvaluationWrapper;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppraiseGroup;
import com.lorrevia.cxiao.model.entity.AppraiseItem;
import com.lorrevia.cxiao.model.entity.AppraiseOverview;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class ForumTreeMapper implements Function<ApiResponse<AppraiseOverview>, PagedResult> {
    @Override
    public PagedResult apply(ApiResponse<AppraiseOverview> response) {
        // The response must be non-null; a null body yields null rather than an empty result.
        final AppraiseOverview body = response.getBody();
        if (body != null) {
            final ArrayList items = new ArrayList<>();
            List<AppraiseOverview.AppraiseCategory> categories = body.getClasses();
            List<AppraiseItem> appraiseItems = body.getItems();
            int level = body.getItemLevel();
            // Categories win: when any exist, the item list is ignored even if it is non-empty.
            if (categories != null && !categories.isEmpty()) {
                for (AppraiseOverview.AppraiseCategory c : categories) {
                    if (c == null) continue;
                    // A null category is skipped, and a category with null or empty groups adds no
                    // header either.
                    List<AppraiseGroup> groups = c.getGroups();
                    if (groups != null && !groups.isEmpty()) {
                        String categoryName = c.getCategoryName();
                        // A blank category name drops only the header; its non-null groups are
                        // still added.
                        if (!StringUtils.isBlank(categoryName)) {
                            NamedValue nv = new NamedValue();
                            nv.setName(categoryName);
                            items.add(nv);
                        }
                        for (AppraiseGroup g : groups) {
                            if (g == null) {
                                continue;
                            }
                            items.add(new EvaluationWrapper(g));
                        }
                    }
                }
            } else if (appraiseItems != null && !appraiseItems.isEmpty()) {
                for (AppraiseItem a : appraiseItems) {
                    if (a == null) continue;
                    // Level 1 lists items flat; deeper levels put children under a header.
                    if (level == 1) {
                        items.add(new EvaluationWrapper(a));
                    } else {
                        List<AppraiseItem> as = a.getChildItems();
                        if (as != null && !as.isEmpty()) {
                            String name = a.getName();
                            if (!StringUtils.isBlank(name)) {
                                NamedValue nv = new NamedValue();
                                nv.setName(name);
                                items.add(nv);
                            }
                            for (AppraiseItem ar : as) {
                                if (ar == null) {
                                    continue;
                                }
                                items.add(new EvaluationWrapper(ar));
                            }
                        }
                    }
                }
            }
            // The level is stored even when no rows were built.
            PagedResult result = new PagedResult(items, null);
            result.setLevel(level);
            return result;
        } else {
            return null;
        }
    }
}
