/*
 * Builds an ARoadTeamClass view of a ClassGroupInfo. The leave-school type and class name are
 * copied into fields at construction. Every other getter forwards to a GroupWrapper made from the
 * same info. Values are therefore captured or wrapped once, and later reads do not return to the
 * ClassGroupInfo itself.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;
import com.lorrevia.cxiao.model.entity.ClassGroupInfo;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class RoadTeamAdapter extends ARoadTeamClass {
    private String leaveStatus;
    private String title;
    private AGroup group;

    /**
     * Reads info at once, so a null ClassGroupInfo fails here rather than in a later getter.
     */
    public RoadTeamAdapter(ClassGroupInfo info) {
        this.leaveStatus = info.getLeaveSchoolType();
        this.title = info.getClassName();
        this.group = new GroupWrapper(info);
    }

    @Override
    public List<APerson> getAdmins() {
        return group != null ? group.getAdmins() : null;
    }

    @Override
    public String getCampusName() {
        return group != null ? group.getCampusName() : null;
    }

    @Override
    public String getDesc() {
        return group != null ? group.getDesc() : null;
    }

    @Override
    public String getGroupNo() {
        return group != null ? group.getGroupNo() : null;
    }

    @Override
    public String getLeaveSchoolStatus() {
        // Taken from getLeaveSchoolType at construction, not from the group.
        return leaveStatus;
    }

    @Override
    public String getLogo() {
        return group != null ? group.getLogo() : null;
    }

    @Override
    public String getMotto() {
        return group != null ? group.getMotto() : null;
    }

    @Override
    public String getName() {
        // Normalizes a blank class name to null: a title that StringUtils.isBlank accepts returns
        // null rather than the blank text, so callers handle only one empty case.
        return !StringUtils.isBlank(title) ? title : null;
    }

    @Override
    public String getQrCode() {
        return group != null ? group.getQrCode() : null;
    }

    @Override
    public String getSchoolId() {
        return group != null ? group.getSchoolId() : null;
    }

    @Override
    public String getSchoolName() {
        return group != null ? group.getSchoolName() : null;
    }

    @Override
    public String getSchoolTypeName() {
        return group != null ? group.getSchoolTypeName() : null;
    }

    @Override
    public String getType() {
        return group != null ? group.getType() : null;
    }
}
