/*
 * An observable wrapper over a SchoolPositionalTitle that exposes the wrapped object and its name.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ObservableBean;
import com.lorrevia.cxiao.model.entity.SchoolPositionalTitle;

public class SourceAdapter extends ObservableBean {
    SchoolPositionalTitle source;

    public SourceAdapter(SchoolPositionalTitle source) {
        this.source = source;
    }

    public SchoolPositionalTitle getSource() {
        return source;
    }

    public String getName() {
        if (source != null) {
            return source.getName();
        }
        // Returns null, not an empty string, when no title is wrapped, unlike NameWrapper.
        return null;
    }
}
