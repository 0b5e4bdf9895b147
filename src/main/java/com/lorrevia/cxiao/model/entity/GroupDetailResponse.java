/*
 * Gathers what a group detail reply carries in one object: the member count, the current
 * attendance time and the attendance types, a single group user record, notices, member lists, and
 * keyed groupings of groups and users. Its two inner types model the count and the keyed
 * groupings.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class GroupDetailResponse {

    private GroupUsersCount groupUsersNum;
    private TeachingTime attendanceTime;
    private GroupUser groupUserInfo;
    private List<TeachingTime> attendanceTypes;
    private List<Notice> messages;
    private List<GroupUser> groupUsers;
    private List<DictGroupUser> dictGroupUsers;

    public TeachingTime getAttendanceTime() {
        return attendanceTime;
    }

    public List<TeachingTime> getAttendanceTypes() {
        return attendanceTypes;
    }

    public List<DictGroupUser> getDictGroupUsers() {
        return dictGroupUsers;
    }

    public GroupUser getGroupUserInfo() {
        return groupUserInfo;
    }

    public GroupUsersCount getGroupUsersNum() {
        return groupUsersNum;
    }

    public List<Notice> getMessages() {
        return messages;
    }

    /**
     * The member count is kept as a string, so callers must parse it before doing arithmetic, and
     * a non-numeric value fails at that point.
     */
    public class GroupUsersCount {
        private String usersNum;

        public String getUsersNum() {
            return usersNum;
        }
    }

    /**
     * One labelled bucket, identified by key, that can hold sub-groups, users or both; either list
     * is null when the reply leaves it out.
     */
    public class DictGroupUser {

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
