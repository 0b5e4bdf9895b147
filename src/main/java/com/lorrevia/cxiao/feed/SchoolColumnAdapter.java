/*
 * Maps a SchoolColumn onto ASchoolColumn: the column's columnName becomes the name, and the school
 * id and unique id pass through unchanged.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ASchoolColumn;
import com.lorrevia.cxiao.model.entity.SchoolColumn;

public class SchoolColumnAdapter extends ASchoolColumn {
    private SchoolColumn source;

    public SchoolColumnAdapter(SchoolColumn source) {
        this.source = source;
    }

    @Override
    public String getName() {
        if (source != null) {
            return source.getColumnName();
        }
        // Each getter returns null when the adapter was built with a null SchoolColumn.
        return null;
    }

    @Override
    public String getSchoolId() {
        if (source != null) {
            return source.getSchoolId();
        }
        return null;
    }

    @Override
    public String getUniqueId() {
        if (source != null) {
            return source.getUniqueId();
        }
        return null;
    }
}
