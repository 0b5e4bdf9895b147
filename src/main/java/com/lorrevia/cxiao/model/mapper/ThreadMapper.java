/*
 * Maps an appraisal result to a paged result, using the group result when it has a group and
 * otherwise the single item result. Both paths copy the body's category code as title, star style
 * as cover, and item level. The group path builds its rows through buildFromPage, and the item
 * path through buildFromSingle. A null body, or a body with neither result usable, gives null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.EvaluationWrapper;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppraiseGroup;
import com.lorrevia.cxiao.model.entity.AppraiseItem;
import com.lorrevia.cxiao.model.entity.AppraiseResult;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class ThreadMapper implements Function<ApiResponse<AppraiseResult>, PagedResult> {
    @Override
    public PagedResult apply(ApiResponse<AppraiseResult> response) throws Exception {
        // The response itself must be non-null.
        final AppraiseResult body = response.getBody();
        if (body != null) {
            String code = body.getAppraiseCatagoryCode();
            final AppraiseResult.GroupResult groupResult = body.getGroupResult();
            final AppraiseResult.ItemResult itemResult = body.getItemResult();
            int level = body.getItemLevel();
            // The group result takes priority, and the item result is read only when the group is
            // missing.
            if (groupResult != null && groupResult.getGroup() != null) {
                final PagedResult rs = buildFromPage(groupResult, level);
                rs.setTitle(code);
                rs.setCover(body.getStarStyle());
                rs.setLevel(level);
                return rs;
            } else if (itemResult != null && itemResult.getItem() != null) {
                final PagedResult rs = buildFromSingle(itemResult, level);
                rs.setTitle(code);
                rs.setCover(body.getStarStyle());
                rs.setLevel(level);
                // On this path items is written after construction with the item's scores, the
                // last value set for items here.
                rs.setItems(itemResult.getItem().getItemScores());
                return rs;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Level 1 lists each item; other levels add the item's name header when it is not blank,
     * followed by its children. For example, at level 2, items X (children x1, x2) and Y (no
     * children) give [header X, x1, x2].
     */
    private PagedResult buildFromPage(AppraiseResult.GroupResult groupResult, int level) {
        ArrayList items = new ArrayList<>();
        AppraiseGroup g = groupResult.getGroup();
        List<AppraiseItem> as = g.getItems();
        if (as != null && !as.isEmpty()) {
            for (AppraiseItem item : as) {
                if (item == null) {
                    continue;
                }
                if (level == 1) {
                    items.add(new EvaluationWrapper(item));
                } else {
                    List<AppraiseItem> ars = item.getChildItems();
                    if (ars != null && !ars.isEmpty()) {
                        String name = item.getName();
                        if (!StringUtils.isBlank(name)) {
                            NamedValue nv = new NamedValue();
                            nv.setName(name);
                            items.add(nv);
                        }
                        for (AppraiseItem ar : ars) {
                            if (ar == null) {
                                continue;
                            }
                            items.add(new EvaluationWrapper(ar));
                        }
                    }

                }
            }
        }
        // The group's total score travels with the rows; its code and group number identify the group.
        PagedResult result = new PagedResult(items, groupResult.getTotalScore());
        // The group's code and group number are stored as the result's code and subtitle.
        result.setCode(g.getCode());
        result.setSubtitle(g.getGroupNo());
        return result;
    }

    /**
     * Builds one evaluation wrapper for each non-null group of the item, keeping order.
     */
    private PagedResult buildFromSingle(AppraiseResult.ItemResult itemResult, int level) {
        AppraiseItem item = itemResult.getItem();
        ArrayList items = new ArrayList<>();
        if (item != null) {
            List<AppraiseGroup> ag = item.getGroups();
            if (ag != null && !ag.isEmpty()) {
                for (AppraiseGroup agItem : ag) {
                    if (agItem == null) {
                        continue;
                    }
                    items.add(new EvaluationWrapper(agItem));
                }
            }
        }

        PagedResult result = new PagedResult(items);
        // The item is read outside the null check, but the caller only reaches this method when
        // getItem() is non-null.
        result.setDescription(item.getUniqueId());
        return result;
    }
}
