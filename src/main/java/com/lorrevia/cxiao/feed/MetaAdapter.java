/*
 * Presents a SchoolCategoryList.SchoolCategory through the AMeta interface. It passes the name and
 * unique id through and returns null for both when the wrapped category is null.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AMeta;
import com.lorrevia.cxiao.model.entity.SchoolCategoryList;

public class MetaAdapter extends AMeta {
    private SchoolCategoryList.SchoolCategory source;

    public MetaAdapter(SchoolCategoryList.SchoolCategory source) {
        this.source = source;
    }

    @Override
    public String getName() {
        if (source != null) {
            return source.getName();
        } else {
            return null;
        }
    }

    @Override
    public String getUniqueId() {
        if (source != null) {
            return source.getUniqueId();
        } else {
            return null;
        }
    }
}
