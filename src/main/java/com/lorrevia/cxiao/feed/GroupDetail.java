/*
 * Plain AGroup implementation that keeps group fields in private members. Only the group number
 * and name have setters, so within this class every other getter returns its field's default of
 * null. getType is backed by the groupType field, and getSchoolName has no field at all.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.APerson;

import java.util.List;

public class GroupDetail extends AGroup {

    private String name;
    private String motto;
    private String logo;
    private String groupType;
    private String desc;
    private String qrCode;
    private String groupNo;
    private String schoolId;
    private String campusName;
    private List<APerson> admins;
    private String schoolTypeName;

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<APerson> getAdmins() {
        return admins;
    }

    @Override
    public String getCampusName() {
        return campusName;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getGroupNo() {
        return groupNo;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public String getMotto() {
        return motto;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getQrCode() {
        return qrCode;
    }

    @Override
    public String getSchoolId() {
        return schoolId;
    }

    /**
     * No school name is stored here, so callers get null regardless of schoolId.
     */
    @Override
    public String getSchoolName() {
        return null;
    }

    @Override
    public String getSchoolTypeName() {
        return schoolTypeName;
    }

    @Override
    public String getType() {
        return groupType;
    }
}
