/*
 * Presents either an ArticleRecord or a VisibleTag as an ARange, depending on the constructor.
 * Each getter checks the ArticleRecord first, then the VisibleTag, then returns null. The person
 * list is separate from both sources: it starts null and is handled only through setPersonList and
 * getPersonList.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.model.content.ArticleRecord;
import com.lorrevia.cxiao.model.entity.VisibleTag;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.List;

public class RangeAdapter extends ARange {
    private List<AGroupMember> personList;
    private ArticleRecord classInfo;
    private VisibleTag courseInfo;

    public RangeAdapter(ArticleRecord classInfo) {
        this.classInfo = classInfo;
    }

    public RangeAdapter(VisibleTag courseInfo) {
        this.courseInfo = courseInfo;
    }

    @Override
    public String getCount() {
        if (classInfo != null) {
            // For an ArticleRecord, the count slot carries the getCreatedAt value rather than a
            // count.
            return classInfo.getCreatedAt();
        }
        if (courseInfo != null) {
            return courseInfo.getCount();
        }
        return null;
    }

    @Override
    public String getFixName() {
        if (classInfo != null) {
            String name = classInfo.getTitle();
            // When StringUtils.isBlank accepts the title, the fixed name falls back to
            // getUpdatedAt instead.
            return StringUtils.isBlank(name) ? classInfo.getUpdatedAt() : name;
        }
        if (courseInfo != null) {
            String name = courseInfo.getName();
            // The same rule for a VisibleTag puts getGroupUsersName in place of a blank name.
            return StringUtils.isBlank(name) ? courseInfo.getGroupUsersName() : name;
        }
        return null;
    }

    @Override
    public String getName() {
        if (classInfo != null) {
            // Unlike getFixName, this returns the raw title even when it is blank.
            return classInfo.getTitle();
        }
        if (courseInfo != null) {
            return courseInfo.getName();
        }
        return null;
    }

    @Override
    public List<AGroupMember> getPersonList() {
        return personList;
    }

    @Override
    public String getUniqueId() {
        if (classInfo != null) {
            return classInfo.getId();
        }
        if (courseInfo != null) {
            return courseInfo.getUniqueId();
        }
        return null;
    }

    @Override
    public void setPersonList(List<AGroupMember> personList) {
        this.personList = personList;
    }
}
