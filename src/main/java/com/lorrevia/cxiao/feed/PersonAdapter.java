/*
 * Presents a UserInfo2 through the APerson interface. Each profile getter reads the matching
 * UserInfo2 field and returns null when the wrapped user is null, so an adapter built on null is
 * usable but empty. The avatar and user name map to the user's avatar and name fields. The media
 * list and child persons are held in fields of the adapter rather than read from the user.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.APerson;
import com.lorrevia.cxiao.model.entity.SubjectInfo;
import com.lorrevia.cxiao.model.entity.UserInfo2;

import java.util.List;

public class PersonAdapter extends APerson {
    private UserInfo2 source;
    private List<AMedia> medias;
    private List<APerson> children;

    public PersonAdapter(UserInfo2 source) {
        this.source = source;
    }

    @Override
    public String getBirthday() {
        return source != null ? source.getBirthday() : null;
    }

    @Override
    public List<APerson> getChildren() {
        return children;
    }

    @Override
    public String getEmail() {
        return source != null ? source.getEmail() : null;
    }

    @Override
    public List<AMedia> getMedias() {
        return medias;
    }

    @Override
    public String getMobile() {
        return source != null ? source.getMobile() : null;
    }

    @Override
    public String getQrcode() {
        return source != null ? source.getQrcode() : null;
    }

    @Override
    public String getSex() {
        return source != null ? source.getSex() : null;
    }

    @Override
    public String getStudentCode() {
        return source != null ? source.getStudentCode() : null;
    }

    @Override
    public String getStudentNo() {
        return source != null ? source.getStudentNo() : null;
    }

    /**
     * Subjects come straight from getSubjects on the user. A null user gives null, not an empty
     * list.
     */
    @Override
    public List<SubjectInfo> getSubjects() {
        return source != null ? source.getSubjects() : null;
    }

    @Override
    public String getTypeName() {
        return source != null ? source.getTypeName() : null;
    }

    @Override
    public String getUserAvatar() {
        return source != null ? source.getAvatar() : null;
    }

    @Override
    public String getUserId() {
        return source != null ? source.getUserId() : null;
    }

    @Override
    public String getUserName() {
        return source != null ? source.getName() : null;
    }

    @Override
    public String getUserType() {
        return source != null ? source.getUserType() : null;
    }
}
