/*
 * Presents a MessageTimeRecord or an Album through the AMTime interface, reading the record first.
 * The record's message time serves as the time value and its type as the type; otherwise the
 * Album's time value and type are used.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.model.content.Album;
import com.lorrevia.cxiao.model.entity.MessageTimeRecord;
import com.lorrevia.cxiao.model.entity.TeachingTime;

public class TimeAdapter extends AMTime {
    private MessageTimeRecord primary;
    private Album fallback;

    public TimeAdapter(MessageTimeRecord timeRecord) {
        this.primary = timeRecord;
    }


    /**
     * Neither source carries a TeachingTime, so this is always null. MutableTime is the AMTime
     * that holds one.
     */
    @Override
    public TeachingTime getTeachingTime() {
        return null;
    }

    @Override
    public String getTimeValue() {
        if (primary != null) {
            return primary.getMessageTime();
        } else if (fallback != null) {
            return fallback.getTimeValue();
        } else {
            return null;
        }
    }

    @Override
    public String getType() {
        if (primary != null) {
            return primary.getType();
        } else if (fallback != null) {
            return fallback.getType();
        } else {
            return null;
        }
    }

    public TimeAdapter(Album album) {
        this.fallback = album;
    }
}
