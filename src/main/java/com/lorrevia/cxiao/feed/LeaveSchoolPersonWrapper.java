/*
 * Presents a LeaveSchoolUser through ALeaveSchoolPerson by pairing a leave status with a
 * GroupMemberWrapper built from the same user. The constructor copies the status type from the
 * user's leave-school record and wraps the user as a member. Every other getter and setter
 * forwards to that member. The leave status is the only state kept here: setLeaveStatus raises
 * this object's own change notification, while setState forwards to the member, which raises its
 * own.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.LeaveSchoolUser;
import com.lorrevia.cxiao.model.entity.SubjectInfo;

import java.util.List;

public class LeaveSchoolPersonWrapper extends ALeaveSchoolPerson {
    private String leaveStatus;
    /**
     * Assigned once in the constructor to a new wrapper and never reassigned.
     */
    private AGroupMember member;

    public LeaveSchoolPersonWrapper(LeaveSchoolUser userInfo) {
        // Needs a non-null user with a non-null leave-school record. The status is copied at
        // construction, so later changes to that record do not show here.
        leaveStatus = userInfo.getLeaveSchool().getType();
        // The GroupMemberWrapper constructor used is chosen by the static type of LeaveSchoolUser.
        // All member fields are then resolved by that wrapper's fallback order.
        member = new GroupMemberWrapper(userInfo);
    }

    @Override
    public boolean getAttendanceIsDefault() {
        // Without a member this returns false, unlike the member's own getter, which treats
        // missing data as the default and returns true.
        if (member != null) {
            return member.getAttendanceIsDefault();
        }
        return false;
    }

    @Override
    public String getAttendanceTypeName() {
        if (member != null) {
            return member.getAttendanceTypeName();
        }
        return null;
    }

    @Override
    public String getBirthday() {
        if (member != null) {
            return member.getBirthday();
        }
        return null;
    }

    @Override
    public List<APerson> getChildren() {
        if (member != null)
            return member.getChildren();
        return null;
    }

    @Override
    public String getEmail() {
        if (member != null)
            return member.getEmail();
        return null;
    }

    @Override
    public AGroup getGroup() {
        return member == null ? null:member.getGroup();
    }

    @Override
    public String getGroupNo() {
        return member == null ? null:member.getGroupNo();
    }

    @Override
    public GroupUser getGroupUserRelationData() {
        // Exposes the member's raw relation record, which is null unless the member was built from
        // a GroupUser.
        return member == null ? null:member.getGroupUserRelationData();
    }

    @Override
    public String getId() {
        return member == null ? null:member.getId();
    }

    @Override
    public String getIsHeadTreacher() {
        return member == null ? null:member.getIsHeadTreacher();
    }

    @Override
    public String getLeaveStatus() {
        return leaveStatus;
    }

    @Override
    public List<AMedia> getMedias() {
        if (member != null)
            return member.getMedias();
        return null;
    }

    @Override
    public String getMobile() {
        if (member != null)
            return member.getMobile();
        return null;
    }

    @Override
    public List<APerson> getParents() {
        return member == null ? null:member.getParents();
    }

    @Override
    public String getPinyin() {
        return member == null ? null:member.getPinyin();
    }

    @Override
    public String getPushUserUniqueId() {
        return member == null ? null:member.getPushUserUniqueId();
    }

    @Override
    public String getQrcode() {
        if (member != null)
            return member.getQrcode();
        return null;
    }

    @Override
    public String getSchoolId() {
        return member == null ? null:member.getSchoolId();
    }

    @Override
    public String getSex() {
        if (member != null) {
            return member.getSex();
        }
        return null;
    }

    @Override
    public boolean getState() {
        // Reads the member's selection flag, the same flag setState changes.
        return member == null ? false:member.getState();
    }

    @Override
    public String getStudentCode() {
        return member == null ? null:member.getStudentCode();
    }

    @Override
    public String getStudentNo() {
        return member == null ? null:member.getStudentNo();
    }

    @Override
    public List<SubjectInfo> getSubjects() {
        if (member != null)
            return member.getSubjects();
        return null;
    }

    @Override
    public String getTypeName() {
        if (member != null)
            return member.getTypeName();
        return null;
    }

    @Override
    public String getUserAvatar() {
        if (member != null) {
            return member.getUserAvatar();
        }
        return null;
    }

    @Override
    public String getUserId() {
        if (member != null) {
            return member.getUserId();
        }
        return null;
    }

    @Override
    public String getUserName() {
        if (member != null) {
            return member.getUserName();
        }
        return null;
    }

    @Override
    public String getUserType() {
        if (member != null) {
            return member.getUserType();
        }
        return null;
    }

    @Override
    public String getUserUniqueId() {
        return member == null ? null:member.getUserUniqueId();
    }

    @Override
    public void setChildren(List<APerson> children) {
        // The list is stored on the member, so getChildren reads it back from there.
        member.setChildren(children);
    }

    @Override
    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
        // Fires this wrapper's own notification after storing, so bound views read the new status.
        notifyPropertyChanged(33);
    }

    @Override
    public void setParents(List<APerson> parents) {
        // Likewise stored on the member and read back through getParents.
        member.setParents(parents);
    }

    @Override
    public void setState(boolean state) {
        // The member stores the flag and fires the notification on itself; this wrapper raises
        // none.
        member.setState(state);
    }
}
