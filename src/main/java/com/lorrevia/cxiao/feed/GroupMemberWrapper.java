/*
 * Presents a group member through the AGroupMember interface, drawing its personal fields from
 * whichever of four source records a constructor was given. The source-backed getters check the
 * sources in a fixed order: GroupUser relation data first, then UserInfo2, then the ChapterPayload
 * and GroupMemberDetail sources in an order that varies per getter. They return null when none
 * applies. The sources are private and only constructors assign them, so at most one is set per
 * instance. The group, parents, children, medias and selection state come from no source but are
 * attached through setters, and the school id is read from the attached group.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.model.content.ChapterPayload;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.SubjectInfo;
import com.lorrevia.cxiao.model.entity.UserInfo2;

import java.util.List;

public class GroupMemberWrapper extends AGroupMember {
    private UserInfo2 personData;
    private ChapterPayload uData;
    private GroupMemberDetail j2Data;
    private GroupUser groupUserRelationData;

    /**
     * Being transient, the attached group is left out of Java serialization of this member. It
     * stays null until setGroup is called, and getSchoolId depends on it.
     */
    private transient AGroup group;

    private List<APerson> parents;
    private List<APerson> children;
    private List<AMedia> medias;
    /**
     * Selection flag owned by this wrapper, changed only through setState, which also raises a
     * change notification.
     */
    private boolean state;

    /**
     * Each constructor stores only its own record, leaving the other three sources null.
     */
    public GroupMemberWrapper(GroupMemberDetail j2Data) {
        this.j2Data = j2Data;
    }

    public GroupMemberWrapper(GroupUser relationData) {
        this.groupUserRelationData = relationData;
    }

    public GroupMemberWrapper(UserInfo2 personData) {
        this.personData = personData;
    }

    /**
     * Attaches the owning group; getGroup and getSchoolId return null until this is called.
     */
    public void setGroup(AGroup group) {
        this.group = group;
    }

    public GroupMemberWrapper(ChapterPayload uData) {
        this.uData = uData;
    }

    @Override
    public boolean getAttendanceIsDefault() {
        // Walks relation data, then attendance record, then attendance type, and a missing link at
        // any step counts as the default and yields true. Otherwise the type string decides:
        // "10001" gives true, and any other string gives false. A null type also gives false,
        // because equals is called on the constant.
        if (groupUserRelationData == null)
            return true;

        if (groupUserRelationData.getAttendanceRecord() == null)
            return true;

        if ( groupUserRelationData.getAttendanceRecord().getAttendanceType() == null)
            return true;

        // "10001" marks the default attendance type
        String type = groupUserRelationData.getAttendanceRecord().getAttendanceType().getType();
        return "10001".equals(type);
    }

    @Override
    public String getAttendanceTypeName() {
        // Same null chain as getAttendanceIsDefault, but a missing link yields null instead of a
        // default.
        if (groupUserRelationData == null)
            return null;

        if (groupUserRelationData.getAttendanceRecord() == null)
            return null;

        if ( groupUserRelationData.getAttendanceRecord().getAttendanceType() == null)
            return null;

        return groupUserRelationData.getAttendanceRecord().getAttendanceType().getName();
    }

    @Override
    public String getBirthday() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getBirthday();

        if (personData != null)
            return personData.getBirthday();

        return null;
    }

    @Override
    public List<APerson> getChildren() {
        return children;
    }

    @Override
    public String getEmail() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getEmail();

        if (personData != null)
            return personData.getEmail();

        return null;
    }

    @Override
    public AGroup getGroup() {
        return group;
    }

    @Override
    public String getGroupNo() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getGroupNo();

        if (personData != null)
            return personData.getGroupNo();

        // A ChapterPayload source supplies the group number through getPage, and it is checked
        // before GroupMemberDetail here.
        if (uData != null) {
            return uData.getPage();
        }

        if (j2Data != null) {
            return j2Data.getGroupNo();
        }

        return null;
    }

    @Override
    public GroupUser getGroupUserRelationData() {
        return groupUserRelationData;
    }

    @Override
    public String getId() {
        // A ChapterPayload source has no id mapping in this getter, so members built from one
        // return null.
        if (groupUserRelationData != null)
            return groupUserRelationData.getIdString();

        if (personData != null)
            return personData.getIdString();

        if (j2Data != null) {
            return j2Data.getId();
        }

        return null;
    }

    @Override
    public String getIsHeadTreacher() {
        if (groupUserRelationData != null)
            return groupUserRelationData.isHeadTeacher();

        if (personData != null)
            return personData.isHeadTeacher();

        return null;
    }

    @Override
    public List<AMedia> getMedias() {
        return medias;
    }

    @Override
    public String getMobile() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getMobile();

        if (personData != null)
            return personData.getMobile();

        return null;
    }

    @Override
    public List<APerson> getParents() {
        return parents;
    }

    @Override
    public String getPinyin() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getPinyin();

        if (personData != null)
            return personData.getPinyin();

        return null;
    }

    @Override
    public String getPushUserUniqueId() {
        // The push identifier is read from each record's separate push-service unique id, not from
        // getUserUniqueId.
        if (groupUserRelationData != null)
            return groupUserRelationData.getRongCloudUserUniqueId();

        if (personData != null)
            return personData.getRongCloudUserUniqueId();
        return null;
    }

    @Override
    public String getQrcode() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getQrcode();

        if (personData != null)
            return personData.getQrcode();

        return null;
    }

    @Override
    public String getSchoolId() {
        // The school id never comes from the source records, only from the group attached via
        // setGroup, so it is null until a group is attached.
        if (group != null) {
            return group.getSchoolId();
        }
        return null;
    }

    @Override
    public String getSex() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getSex();

        if (personData != null)
            return personData.getSex();

        return null;
    }

    @Override
    public boolean getState() {
        return state;
    }

    @Override
    public String getStudentCode() {
        // With relation data present, the code comes from its nested student info; when that info
        // is null the result is null and UserInfo2 is not tried.
        if (groupUserRelationData != null)
            return groupUserRelationData.getStudentInfo() == null ? null:groupUserRelationData.getStudentInfo().getStudentCode();

        if (personData != null)
            return personData.getStudentCode();

        return null;
    }

    @Override
    public String getStudentNo() {
        // Same nested lookup as getStudentCode, returning the student number instead.
        if (groupUserRelationData != null)
            return groupUserRelationData.getStudentInfo() == null ? null:groupUserRelationData.getStudentInfo().getStudentNo();

        if (personData != null)
            return personData.getStudentNo();

        return null;
    }

    @Override
    public List<SubjectInfo> getSubjects() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getSubjects();

        if (personData != null)
            return personData.getSubjects();

        return null;
    }

    @Override
    public String getTypeName() {
        // Relation data exposes this value under its user type name.
        if (groupUserRelationData != null)
            return groupUserRelationData.getUserTypeName();

        if (personData != null)
            return personData.getTypeName();

        return null;
    }

    @Override
    public String getUserAvatar() {
        // Here GroupMemberDetail is checked before ChapterPayload, the reverse of the order in
        // getGroupNo.
        if (groupUserRelationData != null)
            return groupUserRelationData.getAvatar();

        if (personData != null)
            return personData.getAvatar();

        if (j2Data != null) {
            return j2Data.getAvatar();
        }

        if (uData != null) {
            return uData.getExtra();
        }

        return null;
    }

    @Override
    public String getUserId() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getUserId();

        if (personData != null)
            return personData.getUserId();

        if (j2Data != null) {
            return j2Data.getUserId();
        }

        // ChapterPayload fields are mapped onto member fields: getTotal for the user id, getExtra
        // for the avatar, getPageSize for the name, getUserType for the type and getHash for the unique
        // id.
        if (uData != null) {
            return uData.getTotal();
        }

        return null;
    }

    @Override
    public String getUserName() {
        if (groupUserRelationData != null)
            return groupUserRelationData.getName();

        if (personData != null)
            return personData.getName();

        if (j2Data != null) {
            return j2Data.getUserName();
        }

        if (uData != null) {
            return uData.getPageSize();
        }

        return null;
    }

    @Override
    public String getUserType() {
        // GroupMemberDetail supplies no user type, so members built from it return null.
        if (groupUserRelationData != null)
            return groupUserRelationData.getUserType();

        if (personData != null)
            return personData.getUserType();

        if (uData != null) {
            return uData.getUserType();
        }

        return null;
    }

    @Override
    public String getUserUniqueId() {
        // GroupMemberDetail has no unique-id mapping either, so members built from it return null.
        if (groupUserRelationData != null)
            return groupUserRelationData.getUserUniqueId();

        if (personData != null)
            return personData.getUserUniqueId();

        if (uData != null) {
            return uData.getHash();
        }

        return null;
    }

    @Override
    public void setChildren(List<APerson> children) {
        // Stored as given; the field holds a reference to the caller's list.
        this.children = children;
    }

    @Override
    public void setParents(List<APerson> parents) {
        this.parents = parents;
    }

    @Override
    public void setState(boolean state) {
        // The value is stored before the notification fires, so observers that read getState see
        // the new value.
        this.state = state;
        notifyPropertyChanged(15);
    }

    public void setMedias(List<AMedia> medias) {
        this.medias = medias;
    }
}
