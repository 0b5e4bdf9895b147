/*
 * An observable view of a SchoolGradeType that exposes its id in string form, its name and its
 * type.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ObservableBean;
import com.lorrevia.cxiao.model.entity.SchoolGradeType;

public class SimpleItemAdapter extends ObservableBean {
    /**
     * Package-private, so code in the same package may read it. Every getter returns null when it
     * is null.
     */
    SchoolGradeType source;

    public SimpleItemAdapter(SchoolGradeType source) {
        this.source = source;
    }

    public String getId() {
        if (source != null) {
            // Uses getIdString, so the id is always handed out as a string.
            return source.getIdString();
        }
        return null;
    }

    public String getName() {
        if (source != null) {
            return source.getName();
        }
        return null;
    }

    public String getType() {
        if (source != null) {
            return source.getType();
        }
        return null;
    }
}
