/*
 * Holds members split into keyed, labelled buckets, each with its own groups and users; the
 * top-level type is stored but has no getter.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class IndexGroupUsersResponse {

    private String type;
    private List<IndexGroupUserGroup> indexGroupUsers;

    public List<IndexGroupUserGroup> getIndexGroupUsers() {
        return indexGroupUsers;
    }

    /**
     * Static, so it needs no enclosing response; it has the same fields as GroupDetailResponse's
     * bucket type but is a distinct class.
     */
    public static class IndexGroupUserGroup {

        private String key;
        private String label;
        private List<GroupInfo> groups;
        private List<GroupUser> users;

        public List<GroupInfo> getGroups() {
            return groups;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public List<GroupUser> getUsers() {
            return users;
        }
    }
}
