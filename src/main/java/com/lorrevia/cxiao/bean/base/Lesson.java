/*
 * Mutable holder for a lesson's title, summary, url, sort order, attachment and media lists, and a
 * map of FileInfo keyed by string. The getters hand out the stored collections themselves, not
 * copies. Changes that callers make to those lists or to the map therefore show up in the lesson.
 */
package com.lorrevia.cxiao.bean.base;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.model.entity.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lesson {
    private String title;
    private String summary;
    private String url;
    private int sortOrder;
    /**
     * Starts as an empty list, so getAttachments returns non-null unless setAttachments is later
     * given null; the same holds for medias and setMedias.
     */
    private List<ParcelableItem> attachments = new ArrayList<>();
    private List<AMedia> medias = new ArrayList<>();
    /**
     * Left null until getExtras first runs; no setter replaces it.
     */
    private Map<String, FileInfo> extras;

    public String getTitle() {
        return title;
    }

    public void setMedias(List<AMedia> medias) {
        this.medias = medias;
    }

    public List<ParcelableItem> getAttachments() {
        return attachments;
    }

    public List<AMedia> getMedias() {
        return medias;
    }

    public String getSummary() {
        return summary;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAttachments(List<ParcelableItem> attachments) {
        this.attachments = attachments;
    }

    /**
     * Creates the map on the first call and returns that same instance afterwards, so it never
     * returns null and callers add entries through this getter.
     */
    public Map<String, FileInfo> getExtras() {
        if (extras == null) {
            extras = new HashMap<>();
        }
        return extras;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
