/*
 * Holds one notice-style message record with its text, media, counters, visibility, group and many
 * optional attachments such as patrol records, questions and votes. Most members are plain
 * accessors that store and return field references as given, with no copying or validation. Three
 * spots add logic. The agree and comment counters have readers that default to zero. The string
 * hide flag is read and written through a boolean pair. The message JSON is kept as a Gson
 * JsonObject that is built from a FeedJson and can be turned back into text through the shared
 * Gson instance.
 */
package com.lorrevia.cxiao.model.entity;

import com.google.gson.JsonObject;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.util.GsonProvider;

import java.util.List;

public class Notice extends BaseEntity {

    private String agreeIsDeleted;
    private String appraiseItemUniqueId;
    private List<String> noticeUserIdList;

    private String content;
    private String fromClientId;
    private String groupNo;
    /**
     * Stored as text. setHidden writes only "1" or "0", but a value set by other means can be
     * anything, and isHidden treats every value other than "1", null included, as not hidden.
     */
    private String hide;
    private String htmlContent;
    private List<MediaInfo> medias;
    private List<MessageStatusItem> messageStatus;
    /**
     * Kept as a parsed Gson tree rather than a string, so setMsgJson converts on write and
     * getMsgJsonString serializes on read.
     */
    private JsonObject msgJson;
    private String msgUuid;
    private String pushScreen;
    private String refId;
    private String scope;
    private List<MessageTimeRecord> times;
    private String type;

    private String sort;
    private String status;
    private String title;
    private List<SchoolScreenCategory.SchoolPlace> schoolPlaceList;
    private List<LocationInfo> positions;

    private List<SchoolScreenCategory.SchoolPlace> teacherMienPlaces;
    private List<VisibleTagUser> visibleUsers;
    private List<GroupMessageRecord> messageUsers;
    private GroupInfo group;

    private String gmtSetTop;
    private List<CommentReply> comments;
    private String categoryId;
    private List<CategoryItem> patrolItemRecords;
    private List<PlaceSaveRequest> patrolItemRemarks;
    private String aboveContent;
    private String includeFold;
    private String belowContent;
    /**
     * Boxed so a missing count stays null; getAgreeNum passes that null through, while
     * getAgreeNumOrZero maps it to 0.
     */
    private Integer agreeNum;
    private List<GroupMember> agrees;
    private Integer commentNum;
    private GroupUser fromGroupUser;
    private String fromUserId;
    private Integer readNum;
    private QuestionnaireContent question;
    private String viewDetailURLStr;
    private List<ClassGroupInfo> roadTeamList;
    private List<String> teamGroupNoList;
    private SchoolColumn schoolColumn;
    private String categoryName;
    private String studentUserUniqueId;
    private List<LeaveSchoolUser> leaveSchoolList;
    private AppInfo appInfo;
    private String batchUuid;
    private String belongFold;
    private List<Object> schoolVisitors;
    private List<GroupInfo> sendGroups;
    private VoteMessage vote;

    /**
     * @return 赞的数量，没有就返回0
     */
    public int getAgreeNumOrZero() {
        // Unboxes only after the null check, so a null count returns 0 instead of throwing; a
        // count of 7 returns 7.
        return agreeNum != null ? agreeNum : 0;
    }

    /**
     * 赞的数量 有可能为空
     */
    public Integer getAgreeNum() {
        return agreeNum;
    }


    /**
     * @return 评论的数量，没有就返回0
     */
    public int getCommentNumOrZero() {
        // Same pattern as the agree count: null gives 0, and otherwise the stored value is
        // returned, so 12 gives 12.
        return commentNum != null ? commentNum : 0;
    }

    /**
     * 评论的数量 有可能为空
     */
    public Integer getCommentNum() {
        return commentNum;
    }

    /**
     * Raw type string, held unchanged as text; this class defines no constants or checks on its
     * values.
     */
    public String getType() {
        return type;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public String getHide() {
        return hide;
    }

    public boolean isHidden() {
        // The constant is on the left, so a null hide value yields false rather than a
        // NullPointerException; "1" gives true, while "0" or "true" gives false.
        return "1".equals(hide);
    }

    public void setHidden(boolean hidden) {
        // Encodes the boolean as "1" or "0", the only values isHidden is built to read, so true
        // reads back as hidden and false as not hidden.
        hide = hidden ? "1" : "0";
    }

    public String getGroupNo() {
        return groupNo;
    }

    public JsonObject getMsgJson() {
        return msgJson;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public String getRefId() {
        return refId;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public List<SchoolScreenCategory.SchoolPlace> getTeacherMienPlaces() {
        return teacherMienPlaces;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getScope() {
        return scope;
    }

    public List<LocationInfo> getPositions() {
        return positions;
    }

    public List<MessageTimeRecord> getTimes() {
        return times;
    }

    public String getViewDetailURLStr() {
        return viewDetailURLStr;
    }


    public String getMsgJsonString() {
        // Serializes the stored tree with the shared Gson from GsonProvider on every call; a null
        // tree returns null rather than the text "null".
        return msgJson != null ? GsonProvider.getGson().toJson(msgJson) : null;
    }

    public void setMsgJson(FeedJson feedJson) {
        // Turns the FeedJson into a JsonElement tree and keeps it as an object. Gson maps a null
        // argument to JsonNull, and getAsJsonObject throws IllegalStateException for anything that
        // is not a JSON object, so the argument must serialize to an object.
        msgJson = GsonProvider.getGson().toJsonTree(feedJson).getAsJsonObject();
    }

    public void setMedias(List<MediaInfo> medias) {
        // Keeps the caller's list reference, so later changes to that list show through getMedias;
        // the same holds for every list setter here.
        this.medias = medias;
    }

    public void setAppraiseItemUniqueId(String appraiseItemUniqueId) {
        this.appraiseItemUniqueId = appraiseItemUniqueId;
    }

    public void setNoticeUserIdList(List<String> noticeUserIdList) {
        this.noticeUserIdList = noticeUserIdList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromClientId(String fromClientId) {
        this.fromClientId = fromClientId;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    /**
     * Returned as raw text with no boolean helper, unlike hide, so callers interpret its value
     * themselves.
     */
    public String getAgreeIsDeleted() {
        return agreeIsDeleted;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public void setPushScreen(String pushScreen) {
        this.pushScreen = pushScreen;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTimes(List<MessageTimeRecord> times) {
        this.times = times;
    }

    public void setVisibleUsers(List<VisibleTagUser> visibleUsers) {
        this.visibleUsers = visibleUsers;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<CommentReply> getComments() {
        return comments;
    }

    public String getFromClientId() {
        return fromClientId;
    }

    public GroupUser getFromGroupUser() {
        return fromGroupUser;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getGmtSetTop() {
        return gmtSetTop;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public void setVote(VoteMessage voteMessage) {
        this.vote = voteMessage;
    }

    public void setMessageUsers(List<GroupMessageRecord> messageUsers) {
        this.messageUsers = messageUsers;
    }

    public List<MessageStatusItem> getMessageStatus() {
        return messageStatus;
    }

    public List<GroupMessageRecord> getMessageUsers() {
        return messageUsers;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPatrolItemRecords(List<CategoryItem> patrolItemRecords) {
        this.patrolItemRecords = patrolItemRecords;
    }

    public void setPatrolItemRemarks(List<PlaceSaveRequest> patrolItemRemarks) {
        this.patrolItemRemarks = patrolItemRemarks;
    }

    public String getAboveContent() {
        return aboveContent;
    }

    public void setIncludeFold(String includeFold) {
        this.includeFold = includeFold;
    }

    public void setSendGroups(List<GroupInfo> sendGroups) {
        this.sendGroups = sendGroups;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when no agrees were set.
     */
    public List<GroupMember> getAgrees() {
        return this.agrees;
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    public String getBatchUuid() {
        return this.batchUuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBelowContent() {
        return belowContent;
    }

    public void setQuestion(QuestionnaireContent questionnaireContent){
        this.question=questionnaireContent;
    }

    public void setPositions(List<LocationInfo> positions) {
        this.positions = positions;
    }

    public void setRoadTeamList(List<ClassGroupInfo> roadTeamList) {
        this.roadTeamList = roadTeamList;
    }

    public void setSchoolPlaceList(List<SchoolScreenCategory.SchoolPlace> schoolPlaceList) {
        this.schoolPlaceList = schoolPlaceList;
    }

    public void setTeacherMienPlaces(List<SchoolScreenCategory.SchoolPlace> teacherMienPlaces) {
        this.teacherMienPlaces = teacherMienPlaces;
    }

    public void setTeamGroupNoList(List<String> teamGroupNoList) {
        this.teamGroupNoList = teamGroupNoList;
    }

    public void setStudentUserUniqueId(String studentUserUniqueId){
        this.studentUserUniqueId=studentUserUniqueId;
    }

    public String getBelongFold() {
        return belongFold;
    }

    public void setLeaveSchoolList(List<LeaveSchoolUser> leaveSchoolList) {
        this.leaveSchoolList = leaveSchoolList;
    }

    public void setSchoolColumn(SchoolColumn schoolColumn) {
        this.schoolColumn = schoolColumn;
    }

    private String creatorId;

    private String visible;

    public String getCreatorId() {
        return creatorId;
    }

    public String getVisible() {
        return visible;
    }
}
