/*
 * Holds the display pieces of a post for setting and reading back: title, subtitle, description,
 * media, tags, keywords, groups and members. Every getter returns the stored value or reference
 * without copying or checks.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.Lesson;

import java.util.ArrayList;
import java.util.List;

public class PostDetail {

    private String title;
    private String subtitle;
    /**
     * The only field that starts non-null, as an empty list; setMedia can still replace it with
     * null.
     */
    private List<AMedia> media = new ArrayList<>();
    private String description;

    /**
     * Tags, keywords, groups and members all start as null rather than empty lists, so callers
     * must handle null until the matching setter runs.
     */
    private List<Lesson> tags;
    private List<String> keywords;

    private List<AGroup> groups;
    private List<AGroupMember> members;

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setMembers(List<AGroupMember> members) {
        this.members = members;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMedia(List<AMedia> medias) {
        this.media = medias;
    }

    public void setTags(List<Lesson> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public List<AMedia> getMedia() {
        return media;
    }

    public List<Lesson> getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<AGroupMember> getMembers() {
        return members;
    }

    public List<AGroup> getGroups() {
        return groups;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setGroups(List<AGroup> groups) {
        this.groups = groups;
    }
}
