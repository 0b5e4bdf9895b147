/*
 * Mutable AMTime whose time value, type and TeachingTime are set directly by callers. TimeAdapter,
 * by contrast, reads them from a wrapped record and never has a TeachingTime.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.model.entity.TeachingTime;

public class MutableTime extends AMTime {
    private String timeValue;
    private String type;
    private TeachingTime teachingTime;

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public TeachingTime getTeachingTime() {
        return teachingTime;
    }

    @Override
    public String getTimeValue() {
        return timeValue;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setTeachingTime(TeachingTime teachingTime) {
        this.teachingTime = teachingTime;
    }
}
