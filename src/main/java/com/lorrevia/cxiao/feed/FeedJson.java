/*
 * Carries the structured payload of a feed item, parsed from JSON with the shared Gson instance
 * from GsonProvider. The two static factories parse either raw text or an already parsed
 * JsonObject; on any exception they log under TAG and return null, so callers must null-check the
 * result. The fields hold ids, visibility flags, leave, comment and appraisal details for the
 * item; some are only written and some only read from code here. The appraisal setup also feeds
 * three derived getters that return null when it is absent.
 */
package com.lorrevia.cxiao.feed;

import com.google.gson.JsonObject;
import com.lorrevia.cxiao.bean.base.ScoreItem;
import com.lorrevia.cxiao.model.entity.AppraiseDetail;
import com.lorrevia.cxiao.model.entity.AreaTypeItem;
import com.lorrevia.cxiao.model.entity.EvaluationCategory;
import com.lorrevia.cxiao.model.entity.FontImageSetting;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.PlaceAppointmentResponse;
import com.lorrevia.cxiao.model.entity.SchoolPositionalTitle;
import com.lorrevia.cxiao.model.entity.StudentMessageKey;
import com.lorrevia.cxiao.model.entity.SubGroupInfo;
import com.lorrevia.cxiao.util.GsonProvider;
import com.lorrevia.cxiao.util.LogHelper;

import java.util.List;

public class FeedJson {
    /**
     * Passed as the first argument to the logger when parsing fails, so these errors can be told
     * apart in the log.
     */
    public static final String TAG = "FeedJson";
    private GroupUser groupUser;
    private String attendanceTypeUniqueId;
    private String askForLeaveGroupUserId;
    private String url;
    private List<StudentMessageKey> user;
    private GroupInfo group;
    private String isCommendIndependent;
    //是否可查看评价结果
    private String resultVisible;
    private String evaluateVisible;
    //评价测评Id
    private String evaluateUniqueId;
    private String starStyle;
    private String workOrdersUniqueId;
    private String signature;
    private String color;
    private String score;
    private String type;
    private SubGroupInfo team;
    private String supportStartTime;
    /**
     * Replaced whole by setMedals and returned by getMedals; it stays null when the JSON has no
     * medals and no setter was called.
     */
    private List<EvaluationCategory.Medal> medals;


    private List<PlaceAppointmentResponse.AppointmentPlace> schoolPlaces;
    // 请假人的姓名
    private String askForLeaveUserName;
    //请假审批类型ID
    private String approvalCategoryUniqueId;
    private String date;
    //评语
    private String commendContent;
    //评语等级
    private AreaTypeItem commendLevel;
    //图片
    private FontImageSetting commendImageFile;
    private String commendLevelAndDate;
    private GroupUser groupUserRelation;
    private String subject;
    private List<SchoolPositionalTitle> positionalTitles;
    private String remindTimeUniqueId;
    /**
     * Source for getCheckLevel, getCheckScore and getAppraiseScoreBean; while it is null all three
     * return null.
     */
    private AppraiseDetail.AppraiseItem appraiseScoreSetup;

    public void setCommendImageFile(FontImageSetting commendImageFile) {
        this.commendImageFile = commendImageFile;
    }

    public void setApprovalCategoryUniqueId(String approvalCategoryUniqueId) {
        this.approvalCategoryUniqueId = approvalCategoryUniqueId;
    }

    public void setAskForLeaveGroupUserId(String askForLeaveGroupUserId) {
        this.askForLeaveGroupUserId = askForLeaveGroupUserId;
    }

    public void setAttendanceTypeUniqueId(String attendanceTypeUniqueId) {
        this.attendanceTypeUniqueId = attendanceTypeUniqueId;
    }

    public void setCommendContent(String commendContent) {
        this.commendContent = commendContent;
    }

    public FontImageSetting getCommendImageFile() {
        return commendImageFile;
    }

    public String getCommendLevelAndDate() {
        return commendLevelAndDate;
    }

    public String getDate() {
        return date;
    }

    public void setResultVisible(String resultVisible) {
        this.resultVisible = resultVisible;
    }

    public GroupUser getGroupUser() {
        return groupUser;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public GroupInfo getGroup() {
        return group;
    }

    public List<EvaluationCategory.Medal> getMedals() {
        return medals;
    }

    public void setWorkOrdersUniqueId(String workOrdersUniqueId) {
        this.workOrdersUniqueId = workOrdersUniqueId;
    }

    public String getScore() {
        return score;
    }

    public String getSignature() {
        return signature;
    }

    public String getStarStyle() {
        return starStyle;
    }

    public SubGroupInfo getTeam() {
        return team;
    }

    public String getUrl() {
        return url;
    }

    public List<StudentMessageKey> getUser() {
        return user;
    }

    public void setMedals(List<EvaluationCategory.Medal> medals) {
        this.medals = medals;
    }

    public void setPositionalTitles(List<SchoolPositionalTitle> positionalTitles) {
        this.positionalTitles = positionalTitles;
    }

    public String getAskForLeaveUserName() {
        return askForLeaveUserName;
    }

    public String getColor() {
        return color;
    }

    public String getCommendContent() {
        return commendContent;
    }

    public void setEvaluateVisible(String evaluateVisible) {
        this.evaluateVisible = evaluateVisible;
    }

    public void setIsCommendIndependent(String isCommendIndependent) {
        this.isCommendIndependent = isCommendIndependent;
    }

    public void setRemindTimeUniqueId(String remindTimeUniqueId) {
        this.remindTimeUniqueId = remindTimeUniqueId;
    }

    /**
     * Parses JSON text into a new FeedJson. Malformed text makes Gson throw, which is caught,
     * logged with TAG and turned into a null result; null input also gives null, so one null check
     * covers both cases.
     */
    public static FeedJson fromJsonString(String jsonData) {
        FeedJson result = null;
        try {
            result = GsonProvider.getGson().fromJson(jsonData, FeedJson.class);
        } catch (Exception ex) {
            LogHelper.getLogger().error(TAG, "fromJson error", ex);
        }
        return result;
    }

    /**
     * Same as fromJsonString but takes a tree that is already parsed, so a JsonObject that came
     * from a larger response can be mapped without turning it back into text; failures are logged
     * and give null.
     */
    public static FeedJson fromJsonObject(JsonObject jsonObject) {
        FeedJson result = null;
        try {
            result = GsonProvider.getGson().fromJson(jsonObject, FeedJson.class);
        } catch (Exception ex) {
            LogHelper.getLogger().error(TAG, "fromJson error", ex);
        }
        return result;
    }

    public String getEvaluateUniqueId() {
        return evaluateUniqueId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public GroupUser getGroupUserRelation() {
        return groupUserRelation;
    }

    public void setSupportStartTime(String supportStartTime) {
        this.supportStartTime = supportStartTime;
    }

    public List<SchoolPositionalTitle> getPositionalTitles() {
        return positionalTitles;
    }

    public void setCommendLevel(AreaTypeItem commendLevel) {
        this.commendLevel = commendLevel;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AppraiseDetail.AppraiseItem getAppraiseScoreSetup() {
        return appraiseScoreSetup;
    }

    /**
     * The unique id of the appraisal setup, or null when there is no setup.
     */
    public String getCheckLevel() {
        return appraiseScoreSetup != null ? appraiseScoreSetup.getUniqueId() : null;
    }

    /**
     * The value of the appraisal setup, or null when there is no setup.
     */
    public String getCheckScore() {
        return appraiseScoreSetup != null ? appraiseScoreSetup.getValue() : null;
    }

    /**
     * Wraps the setup in a new ScoreItemWrapper on every call, with no caching, so two calls
     * return different objects that share the same setup; null when there is no setup.
     */
    public ScoreItem getAppraiseScoreBean() {
        if (appraiseScoreSetup == null) {
            return null;
        }
        return new ScoreItemWrapper(appraiseScoreSetup);
    }

    public void setSchoolPlaces(List<PlaceAppointmentResponse.AppointmentPlace> schoolPlaces) {
        this.schoolPlaces = schoolPlaces;
    }
}
