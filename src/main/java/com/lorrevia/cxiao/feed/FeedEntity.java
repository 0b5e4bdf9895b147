/*
 * Models one feed item as a concrete AFeed, holding the item's text, author, group, time, media,
 * favor, comment and audience data in mutable fields. Most overrides return the matching field,
 * while several AFeed getters, such as getUserInfo, getGroupInfo and getStatus, always return null
 * here, so code that goes through the AFeed type must handle null from them. The structured
 * payload lives in a FeedJson, which ensureJsonObject creates on first use. The wildcard setters
 * for media and groups store the caller's list after a cast rather than a copy.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;

import java.util.List;

public class FeedEntity extends AFeed {
    private String categoryId; // 类型Id
    private String categoryName; // 版块类型

    private String appLogo;
    private String appName;

    /**
     * Written by setScope and returned by the getScope override.
     */
    private String scope;
    private String groupName;

    private String schoolId; // 学校ID
    private String groupNo;
    private String title;
    private String subTitle;
    private String content;

    private String userId;
    private String userName;
    private String userType;

    private String userAvatar;

    // 发消息的人在群中的角色
    private String userRoleInGroup;
    /**
     * Returned by the getTimeList override and replaced whole by setTimeList; it stays null until
     * that setter runs.
     */
    private List<AMTime> timeList;

    private String displayTime;
    private int favorCount;
    // JSON格式的消息内容
    private FeedJson jsonObject;
    private List<AGroup> joinedGroups;
    private List<ContentAdapter> teacherPlaces;
    private List<ARoadTeamClass> roadTeamClasses;
    private List<ContentAdapter> placeList;
    /**
     * A raw List, so the element type is not checked at compile time and readers of getExtras must
     * cast each element themselves.
     */
    private List extras;

    private PostDetail displayInfo;
    private CatalogPage source;
    private ASchoolColumn schoolColumn;
    private String type;
    private List<AMedia> mediaList;
    // 用户点赞信息
    private boolean favored;
    private List<AFavor> favorList;
    // 评论数量
    private int commentCount;
    private List<AComment> commentList;
    // 附加标签
    private String extraTag;

    private FeedAudience audience;
    // 多群
    private List<AGroup> groups;
    // 标签
    private List<String> tags;
    // @user
    private List<String> atUsers;
    /**
     * Written by setRefMessages but read by getReferences, so the two accessors do not share a
     * name.
     */
    private List<FeedReference> references;
    private String groupIdentity;
    private String targetId;
    private String label;
    private String feedId;

    /**
     * The group members attached to this item, set by setMembers; extraMembers below is a separate
     * list with its own accessors, and neither one is merged into the other.
     */
    private List<AGroupMember> members;
    private List<AGroupMember> extraMembers;
    public ASchoolColumn getSchoolColumn() {
        return schoolColumn;
    }

    public List<AGroupMember> getMembers() {
        return members;
    }

    /**
     * Always null for this type, whatever fields are set.
     */
    @Override
    public String getBeLowContent() {
        return null;
    }

    @Override
    public String getBelongFold() {
        return null;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppLogo() {
        return appLogo;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Always returns null, even when userId, userName and userAvatar are set; callers that need
     * the author must read those getters one by one.
     */
    @Override
    public AGroupMember getUserInfo() {
        return null;
    }

    @Override
    public String getUserRoleInGroup() {
        return userRoleInGroup;
    }

    /**
     * Always returns null; the group data of this item is only reachable through groupName,
     * groupNo, groups and joinedGroups.
     */
    @Override
    public AGroup getGroupInfo() {
        return null;
    }

    @Override
    public String getScope() {
        return scope;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserType() {
        return userType;
    }

    @Override
    public String getUserAvatar() {
        return userAvatar;
    }

    @Override
    public List<AMTime> getTimeList() {
        return timeList;
    }

    @Override
    public String getDisplayTime() {
        return displayTime;
    }

    @Override
    public int getFavorCount() {
        return favorCount;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    @Override
    public String getFeedId() {
        return feedId;
    }

    @Override
    public String getSchoolId() {
        return schoolId;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    @Override
    public String getGroupNo() {
        return groupNo;
    }

    public void setExtras(List extras) {
        this.extras = extras;
    }

    public List getExtras() {
        return extras;
    }

    /**
     * May return null when no payload has been set; use ensureJsonObject when a non-null payload
     * is needed.
     */
    @Override
    public FeedJson getJsonObject() {
        return jsonObject;
    }

    /**
     * Creates an empty FeedJson only when none is stored yet, then returns the stored one. Later
     * calls return the same instance, so writes made through one call are seen by the next; a
     * later setJsonObject(null) brings back the lazy creation.
     */
    public FeedJson ensureJsonObject() {
        if (jsonObject == null) {
            jsonObject = new FeedJson();
        }
        return jsonObject;
    }

    public void setJsonObject(FeedJson jsonObject) {
        this.jsonObject = jsonObject;
    }


    public List<AGroup> getJoinedGroups() {
        return joinedGroups;
    }

    public void setPlaceList(List<ContentAdapter> placeList) {
        this.placeList = placeList;
    }

    public List<ContentAdapter> getPlaceList() {
        return placeList;
    }

    public List<ContentAdapter> getTeacherPlaces() {
        return teacherPlaces;
    }

    public void setTeacherPlaces(List<ContentAdapter> teacherPlaces) {
        this.teacherPlaces = teacherPlaces;
    }

    public void setRoadTeamClasses(List<ARoadTeamClass> roadTeamClasses) {
        this.roadTeamClasses = roadTeamClasses;
    }

    public List<ARoadTeamClass> getRoadTeamClasses() {
        return roadTeamClasses;
    }

    public void setJoinedGroups(List<AGroup> joinedGroups) {
        this.joinedGroups = joinedGroups;
    }


    /**
     * The wildcard lets a list of any AMedia subtype be passed. The unchecked cast only changes
     * the static type: the stored list is the caller's own object, and getMediaList hands that
     * same object back.
     */
    public void setMediaList(List<? extends AMedia> mediaList) {
        this.mediaList = (List<AMedia>) mediaList;
    }


    @Override
    public List<AMedia> getMediaList() {
        return mediaList;
    }

    public void setSource(CatalogPage source) {
        this.source = source;
    }

    public CatalogPage getSource() {
        return source;
    }

    @Override
    public boolean isFavor() {
        return favored;
    }

    @Override
    public List<AFavor> getFavorList() {
        return favorList;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    @Override
    public List<AComment> getCommentList() {
        return commentList;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Always null here, as are the top time, view-detail URL, message users and status getters
     * below it.
     */
    @Override
    public List<FallbackSource> getMessageStatusList() {
        return null;
    }


    @Override
    public String getGMTSetTopTime() {
        return null;
    }

    @Override
    public String getViewDetailUrl() {
        return null;
    }

    @Override
    public List<AMessageUser> getMessageUser() {
        return null;
    }

    @Override
    public String getStatus() {
        return null;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Same pattern as setMediaList: the list of any AGroup subtype is stored after an unchecked
     * cast, with no copy, and getGroups returns that same object.
     */
    public void setGroups(List<? extends AGroup> groups) {
        this.groups = (List<AGroup>) groups;
    }

    public List<AGroup> getGroups() {
        return groups;
    }

    public String getGroupIdentity() {
        return groupIdentity;
    }

    public void setGroupIdentity(String groupIdentity) {
        this.groupIdentity = groupIdentity;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public PostDetail getDisplayInfo() {
        return displayInfo;
    }

    public FeedAudience getAudience() {
        return audience;
    }

    public void setDisplayInfo(PostDetail displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setAudience(FeedAudience audience) {
        this.audience = audience;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Always null, as are the position list and teacher mien place list overrides that follow.
     */
    @Override
    public String getAboveContent() {
        return null;
    }

    @Override
    public List<InfoAdapter> getPositionList() {
        return null;
    }

    @Override
    public List<ContentAdapter> getTeacherMienPlaceList() {
        return null;
    }

    public List<String> getAtUsers() {
        return atUsers;
    }

    public void setAtUsers(List<String> atUsers) {
        this.atUsers = atUsers;
    }

    public void setSchoolColumn(ASchoolColumn schoolColumn) {
        this.schoolColumn = schoolColumn;
    }

    /**
     * Fills the references field that getReferences returns; null is stored as given.
     */
    public void setRefMessages(List<FeedReference> references) {
        this.references = references;
    }

    public List<FeedReference> getReferences() {
        return references;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTimeList(List<AMTime> timeList) {
        this.timeList = timeList;
    }

    public void setMembers(List<AGroupMember> members) {
        this.members = members;
    }

    public List<AGroupMember> getExtraMembers() {
        return extraMembers;
    }

    public void setExtraMembers(List<AGroupMember> extraMembers) {
        this.extraMembers = extraMembers;
    }
}
