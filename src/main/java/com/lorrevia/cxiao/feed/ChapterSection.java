/*
 * Models a chapter section with a rank, title, subtitle, link, two counters and a map from string
 * keys to lists of GroupEntry records. Several getters replace a null field with a default and
 * store it in the field. After their first read, rank, title, subtitle and groups are non-null
 * until a setter puts null back.
 */
package com.lorrevia.cxiao.feed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChapterSection {
    private String rank;
    private String title;
    private String subtitle;
    private String link;
    private Map<String, List<GroupEntry>> groups;
    private int total = 0;
    private int position = 0;

    /**
     * A null rank becomes "0" and is stored, so every later read returns "0" until setRank changes
     * it.
     */
    public String getRank() {
        if (rank == null) {
            rank = "0";
        }
        return rank;
    }

    /**
     * Lazily creates a LinkedHashMap, which keeps keys in insertion order. After setGroups(null),
     * the next call returns a new empty map, so earlier entries are gone.
     */
    public Map<String, List<GroupEntry>> getGroups() {
        if (groups == null) {
            groups = new LinkedHashMap<>();
        }

        return groups;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * A null title reads as an empty string, and so does a null subtitle below, so callers can
     * call length() or concatenate without null checks.
     */
    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public String getSubtitle() {
        if (subtitle == null) {
            subtitle = "";
        }
        return subtitle;
    }

    public String getLink() {
        return link;
    }

    public int getTotal() {
        return total;
    }

    public int getPosition() {
        return position;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setGroups(Map<String, List<GroupEntry>> groups) {
        this.groups = groups;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One entry in a group list: label, type, code and value strings, plus a boxed timestamp that
     * is null until it is set.
     */
    public static class GroupEntry {
        private String label;
        private String type;
        private String code;
        private String value;
        private Long timestamp;

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getCode() {
            return code;
        }

        public String getValue() {
            return value;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
