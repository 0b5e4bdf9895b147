/*
 * Read-only list of school categories.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SchoolCategoryList {

    private List<SchoolCategory> categories;

    public List<SchoolCategory> getCategories() {
        return categories;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing SchoolCategoryList;
     * schoolId has no getter.
     */
    public class SchoolCategory {
        private String name;
        private String schoolId;
        private String uniqueId;

        public String getName() {
            return name;
        }

        public String getUniqueId() {
            return uniqueId;
        }
    }
}
