/*
 * Groups LeaveSchoolUser entries under index keys, each group holding a key, a display label and
 * its users.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class IndexGroupUsers {
    private List<IndexGroup> indexGroupUsers;

    public List<IndexGroup> getIndexGroupUsers() {
        return indexGroupUsers;
    }

    /**
     * Static nested, so no enclosing IndexGroupUsers is needed.
     */
    public static class IndexGroup {
        private String key;
        private String label;
        private List<LeaveSchoolUser> users;

        public String getKey() {
            return key;
        }

        public List<LeaveSchoolUser> getUsers() {
            return users;
        }

        public String getLabel() {
            return label;
        }
    }

}
