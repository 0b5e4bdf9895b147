/*
 * One time table entry for a group. Its content, url, group number and id are readable, while
 * teacher, week, teaching time and the remaining fields are held without getters.
 */
package com.lorrevia.cxiao.model.entity;

public class TimeTable extends BaseEntity {

    private String batchUniqueId;
    private String content;
    private GroupInfo group;
    private String groupNo;
    private String msgUuid;
    private String name;
    private String schoolId;
    private String teacherName;
    private TeachingTime teachingTimeDTO;
    private String teachingTimeUniqueId;
    private String title;
    private String type;
    private String uniqueId;
    private String url;
    private String week;
    private String weekType;
    private String weeklyTimes;

    public String getContent() {
        return content;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Static nested holder for a teaching time's name and id; it declares no accessors.
     */
    public static class TeachingTime {
        private String name;
        private String uniqueId;
    }

}
