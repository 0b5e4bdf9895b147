/*
 * Presents group details through the AGroup interface from either a GroupInfo or an Exam record,
 * one per constructor. Each record-backed getter prefers the GroupInfo source and falls back to
 * the Exam source, returning null when neither is set. Admins are not read from either record but
 * attached with setAdmins.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.entity.GroupInfo;

import java.util.List;

public class GroupWrapper extends AGroup {
    private GroupInfo groupData;
    private Exam groupInfoData;
    /**
     * Null until setAdmins is called; holds a reference to the caller's list.
     */
    private List<APerson> admins;

    public GroupWrapper(GroupInfo groupInfo) {
        // Only groupData is set, so every record-backed getter answers from the GroupInfo.
        this.groupData = groupInfo;
    }

    public GroupWrapper(Exam groupInfo) {
        // Only the Exam record is set, so getters fall through to it, and getSchoolName returns
        // null.
        this.groupInfoData = groupInfo;
    }

    public void setAdmins(List<APerson> admins) {
        this.admins = admins;
    }

    @Override
    public List<APerson> getAdmins() {
        return admins;
    }

    @Override
    public String getCampusName() {
        if (groupData != null) {
            return groupData.getCampusName();
        }

        if (groupInfoData != null) {
            return groupInfoData.getCampusName();
        }

        return null;
    }

    @Override
    public String getDesc() {
        // Both record types expose the description through getDescription, which this getter maps
        // to getDesc.
        if (groupData != null) {
            return groupData.getDescription();
        }

        if (groupInfoData != null) {
            return groupInfoData.getDescription();
        }

        return null;
    }

    @Override
    public String getGroupNo() {
        if (groupData != null) {
            return groupData.getGroupNo();
        }

        if (groupInfoData != null) {
            return groupInfoData.getGroupNo();
        }

        return null;
    }

    @Override
    public String getLogo() {
        if (groupData != null) {
            return groupData.getLogo();
        }

        if (groupInfoData != null) {
            return groupInfoData.getLogo();
        }

        return null;
    }

    @Override
    public String getMotto() {
        if (groupData != null) {
            return groupData.getMotto();
        }

        if (groupInfoData != null) {
            return groupInfoData.getMotto();
        }

        return null;
    }

    @Override
    public String getName() {
        if (groupData != null) {
            return groupData.getName();
        }

        if (groupInfoData != null) {
            return groupInfoData.getName();
        }

        return null;
    }

    @Override
    public String getQrCode() {
        if (groupData != null) {
            return groupData.getQrcode();
        }

        if (groupInfoData != null) {
            return groupInfoData.getQrcode();
        }

        return null;
    }

    @Override
    public String getSchoolId() {
        // Unlike GroupMemberWrapper, which takes the school id from an attached group, this reads
        // it straight from the record.
        if (groupData != null) {
            return groupData.getSchoolId();
        }

        if (groupInfoData != null) {
            return groupInfoData.getSchoolId();
        }

        return null;
    }

    @Override
    public String getSchoolName() {
        // The school name exists only on the GroupInfo path, through its nested school object. An
        // Exam-based group, or a GroupInfo without a school, gives null.
        if (groupData != null) {
            return groupData.getSchool() == null ? null :groupData.getSchool().getName();
        }

        return null;
    }

    @Override
    public String getSchoolTypeName() {
        if (groupData != null) {
            return groupData.getSchoolTypeName();
        }

        if (groupInfoData != null) {
            return groupInfoData.getSchoolTypeName();
        }

        return null;
    }

    @Override
    public String getType() {
        if (groupData != null) {
            return groupData.getType();
        }

        if (groupInfoData != null) {
            return groupInfoData.getType();
        }

        return null;
    }
}
