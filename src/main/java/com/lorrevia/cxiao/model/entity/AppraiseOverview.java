/*
 * Gives an appraisal overview: top-level items, an int item level, and categories that each name a
 * list of AppraiseGroup entries. Every member is read-only.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AppraiseOverview extends BaseEntity {

    private List<AppraiseCategory> classes;
    private int itemLevel;
    private List<AppraiseItem> items;

    public List<AppraiseCategory> getClasses() {
        return classes;
    }

    public int getItemLevel() {
        return itemLevel;
    }

    public List<AppraiseItem> getItems() {
        return items;
    }

    /**
     * Non-static inner class, so constructing it needs an AppraiseOverview instance.
     */
    public class AppraiseCategory {
        private String categoryName;
        private List<AppraiseGroup> groups;

        public String getCategoryName() {
            return categoryName;
        }

        public List<AppraiseGroup> getGroups() {
            return groups;
        }
    }
}
