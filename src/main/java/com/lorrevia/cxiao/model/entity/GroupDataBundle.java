/*
 * Bundles a user's group data as read-only lists: apps, app shortcuts linked to groups, groups,
 * group user relations and children. The last two are both typed as GroupUser.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class GroupDataBundle {

    private List<AppInfo> apps;
    private List<GroupUser> children;
    private List<AppShortcut> groupAppRelations;
    private List<GroupUser> groupUserRelationList;
    private List<GroupInfo> groups;

    public List<AppInfo> getApps() {
        return apps;
    }

    public List<GroupUser> getChildren() {
        return children;
    }

    public List<AppShortcut> getGroupAppRelations() {
        return groupAppRelations;
    }

    public List<GroupUser> getGroupUserRelationList() {
        return groupUserRelationList;
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }
}
