/*
 * Named time setting with a type, id, default flag and a list of time sections. Each section has
 * start and end times and the id of its teaching time.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class TeachingTime {
    private String uniqueId;
    private String type;
    private String name;
    private String isDefault;
    private List<TimeSection> timeSections;

    public String getName() {
        return name;
    }

    public List<TimeSection> getTimeSections() {
        return timeSections;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }


    /**
     * Inner (non-static), so sections are tied to an enclosing TeachingTime instance.
     */
    public class TimeSection {
        private String startTime;
        private String endTime;
        private String teachingTimeUniqueId;

        public String getTeachingTimeUniqueId() {
            return teachingTimeUniqueId;
        }
    }

}
