/*
 * Holds the audience settings for a feed post: a scope name, a column id, a school name, tag
 * names, member and group lists, attachments and publish infos. Every accessor is a plain get or
 * set with no checks, so any value, including null, is stored as given. Only the media list starts
 * non-null, as an empty list; every other list stays null until its setter runs, so readers must
 * null-check those.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMedia;

import java.util.ArrayList;
import java.util.List;

public class FeedAudience {

    private String scopeName; //发布范围名称

    private String columnId; //专题

    private String schoolName; //学校名称

    private List<String> tagNames; //标签列表

    private List<AGroupMember> groupMembers; //用户列表

    private List<AGroup> groups; //群组列表

    /**
     * Starts as an empty list, so getMediaList returns non-null until setMediaList is handed null.
     * The setter keeps the caller's list object itself, so later edits to that list show up here.
     */
    private List<AMedia> mediaList = new ArrayList<>(); // 附件

    /**
     * Has no initial value, so getPublishInfos returns null until setPublishInfos is called.
     */
    private List<FeedPublishInfo> publishInfos;
    
    public void setMediaList(List<AMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public List<AMedia> getMediaList() {
        return mediaList;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public String getScopeName() {
        return scopeName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public List<String> getTagNames() {
        return tagNames;
    }

    public List<AGroupMember> getGroupMembers() {
        return groupMembers;
    }

    public List<AGroup> getGroups() {
        return groups;
    }

    public List<FeedPublishInfo> getPublishInfos() {
        return publishInfos;
    }

    public void setPublishInfos(List<FeedPublishInfo> publishInfos) {
        this.publishInfos = publishInfos;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public void setGroupMembers(List<AGroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public void setGroups(List<AGroup> groups) {
        this.groups = groups;
    }
}
