/*
 * Wraps either a work-order category or a work-order remind time so both can be shown as one kind
 * of labelled option. Each constructor stores only its own argument, so the secondary-only getters
 * return null for category-backed instances.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.model.entity.WorkOrderCategoriesResponse.WorkOrderCategory;
import com.lorrevia.cxiao.model.entity.WorkOrderCategoriesResponse.WorkOrderRemindTime;

public class ResourceAdapter {

    private WorkOrderCategory primary;
    private WorkOrderRemindTime secondary;

    public ResourceAdapter(WorkOrderCategory primary) {
        this.primary = primary;
    }

    public ResourceAdapter(WorkOrderRemindTime secondary) {
        this.secondary = secondary;
    }

    /**
     * Prefers the category's name; for example, a remind-time-built instance returns the remind
     * time's name.
     */
    public String getText() {
        if (primary != null) {
            return primary.getName();
        } else if (secondary != null) {
            return secondary.getName();
        }
        return null;
    }

    public String getSecondaryCode() {
        if(secondary != null) {
            return secondary.getRemindTime();
        }
        return null;
    }

    public String getSecondaryLabel() {
        if(secondary != null) {
            return secondary.getType();
        }
        return null;
    }


    /**
     * Prefers the remind time's unique id and falls back to the category's, the reverse of
     * getText's order; for example, a category-built instance returns the category's id.
     */
    public String getDisplayText() {
        if(secondary != null) {
            return secondary.getUniqueId();
        }else if(primary != null) {
            return primary.getUniqueId();
        }
        return null;
    }
}
