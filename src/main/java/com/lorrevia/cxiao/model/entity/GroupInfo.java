/*
 * Describes one group as the server returns it: identity, placement by school, campus and grade,
 * display data such as name, logo, motto and qrcode, yes/no style flags kept as strings, admins
 * and member count. parse turns a JSON string into an instance through the shared Gson. The
 * setters this class declares cover only groupNo, logo and name.
 */
package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.util.GsonProvider;

import java.util.List;

public class GroupInfo extends BaseEntity  {

    private String schoolType;
    private String motto;
    private String isOpen;
    private String logo;
    private String groupNo;
    private String campusName;
    private String gradeType;
    private String gradeId;
    private String gradeName;
    private String type;
    private String campusId;
    private String schoolId;
    private String name;
    private String isWithAddressList;
    private String description;
    private String sort;
    private String qrcode;
    private String schoolTypeName;
    /**
     * Has no initializer, so it stays null rather than becoming an empty list when the payload
     * omits admins.
     */
    private List<UserInfo2> admins;
    /**
     * Boxed so that an absent count stays null instead of reading as zero.
     */
    private Integer memberCount;
    private SchoolArea school;
    private String pinyin;
    private String parentId;
    private String isAllowChat;
    private String status;
    private String role;
    private String isGraduated;
    private String joinYear;
    private String isAllowInvite;
    private String isAudit;
    private String isTop;

    /**
     * Returns null instead of throwing when the text does not bind to this shape, so callers must
     * null-check. Every exception thrown inside is swallowed the same way, including runtime ones,
     * and nothing is logged.
     */
    public static GroupInfo parse(String response) {
        try {
            return GsonProvider.getGson().fromJson(response, GroupInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserInfo2> getAdmins() {
        return admins;
    }

    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public String getDescription() {
        return description;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getIsWithAddressList() {
        return isWithAddressList;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public String getMotto() {
        return motto;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getQrcode() {
        return qrcode;
    }

    public SchoolArea getSchool() {
        return school;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolType() {
        return schoolType;
    }

    public String getSchoolTypeName() {
        return schoolTypeName;
    }

    public String getType() {
        return type;
    }

    /**
     * groupName is stored apart from name, and neither getter falls back to the other, so code
     * reading one sees null when only the other was sent.
     */
    private String creatorId;

    private String alias;

    private String belongs;

    private String groupName;

    public String getCreatorId() {
        return creatorId;
    }

    public String getAlias() {
        return alias;
    }

    public String getBelongs() {
        return belongs;
    }

    public String getGroupName() {
        return groupName;
    }
}
