/*
 * Wraps a SchoolPlace as an observable, selectable list entry that exposes the place's name and
 * unique id.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ObservableBean;
import com.lorrevia.cxiao.model.entity.SchoolScreenCategory;

public class ContentAdapter extends ObservableBean {
    private SchoolScreenCategory.SchoolPlace entry;

    public ContentAdapter(SchoolScreenCategory.SchoolPlace entry) {
        this.entry = entry;
    }

    private boolean selected;

    /**
     * Changes the flag without notifying observers. setState writes the same field and also
     * notifies, so use that when a bound view must update.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getContent() {
        if (entry != null) {
            return entry.getName();
        }
        // Returns an empty string rather than null, so text bindings show nothing when no place is
        // wrapped.
        return "";
    }

    public String getUniqueId() {
        if (entry != null) {
            return entry.getUniqueId();
        }
        return null;
    }

    public void setState(boolean s) {
        this.selected = s;
        notifyPropertyChanged(15);
    }

    public SchoolScreenCategory.SchoolPlace getEntry() {
        return entry;
    }
}
