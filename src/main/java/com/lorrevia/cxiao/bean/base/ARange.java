package com.lorrevia.cxiao.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a visible range: a group or a tag, with the members it covers. The status is the
 * entry's selected state in a range picker.
 */
public abstract class ARange extends ObservableBean implements Serializable {

    private boolean status;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public abstract String getUniqueId();

    public abstract String getName();

    public abstract String getFixName();

    public abstract String getCount();

    public abstract List<AGroupMember> getPersonList();

    public abstract void setPersonList(List<AGroupMember> personList);
}
