/*
 * Describes one publish batch: paging counters, a name, a code, a remark, the targets, the
 * attachments and a list of sections, each section with its own title, targets, attachments and
 * description. Lists start empty, remark starts as an empty string, and page index and page size
 * both start at 1. Setters store the caller's objects without copying. The file cache map is
 * created on first access, so getCacheMap never returns null.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.model.entity.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedPublishInfo {

    /**
     * Starts at 1 rather than 0, so a page number read before setPageIndex runs already points at
     * the first page.
     */
    private int pageIndex = 1;

    private int pageSize = 1;

    private int totalCount;

    private String name;

    private String code;

    private String remark = "";

    private List<ParcelableItem> targets = new ArrayList<>();
    private List<AMedia> attachments = new ArrayList<>();
    private List<PublishSection> sections = new ArrayList<>();

    private Map<String, FileInfo> cacheMap;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores its argument in code, the same value that getCode returns.
     */
    public void setCode(String isCompulsory) {
        this.code = isCompulsory;
    }

    public List<ParcelableItem> getTargets() {
        return targets;
    }

    public List<AMedia> getAttachments() {
        return attachments;
    }

    public String getName() {
        return name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getCode() {
        return code;
    }

    public List<PublishSection> getSections() {
        return sections;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getRemark() {
        return remark;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Creates an empty HashMap on the first call and then keeps returning that map, so callers put
     * FileInfo entries, keyed by String, straight into it.
     */
    public Map<String, FileInfo> getCacheMap() {
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        return cacheMap;
    }

    public void setTargets(List<ParcelableItem> targets) {
        this.targets = targets;
    }

    public void setAttachments(List<AMedia> attachments) {
        this.attachments = attachments;
    }

    public void setSections(List<PublishSection> sections) {
        this.sections = sections;
    }

    /**
     * A sub-part of a publish batch: its targets and attachments start as empty lists and belong
     * to the section alone, apart from the lists of the outer object.
     */
    public static class PublishSection {

        private String title;

        private List<ParcelableItem> targets = new ArrayList<>();

        private List<AMedia> attachments = new ArrayList<>();

        private String description;

        public String getTitle() {
            return title;
        }

        public List<ParcelableItem> getTargets() {
            return targets;
        }

        public List<AMedia> getAttachments() {
            return attachments;
        }

        public String getDescription() {
            return description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAttachments(List<AMedia> attachments) {
            this.attachments = attachments;
        }

        public void setTargets(List<ParcelableItem> targets) {
            this.targets = targets;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }
}
