/*
 * Observable pair of a name and an integer type id, where only name changes notify observers.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ObservableBean;

public class NamedValue extends ObservableBean {
    private String name;

    public void setName(String name) {
        this.name = name;
        // Fires property id 32. setTypeId sends no notification, so views bound to typeId do not
        // refresh when it changes.
        notifyPropertyChanged(32);
    }

    public String getName() {
        return name;
    }


    private int typeId;
    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;

    }
}
