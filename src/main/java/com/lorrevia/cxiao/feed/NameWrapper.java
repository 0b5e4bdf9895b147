/*
 * An observable wrapper that shows a SubjectInfo's name, and an empty string instead of null when
 * no subject is wrapped.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ObservableBean;
import com.lorrevia.cxiao.model.entity.SubjectInfo;

public class NameWrapper extends ObservableBean {
    private SubjectInfo nameInfo;

    public NameWrapper(SubjectInfo info) {
        this.nameInfo = info;
    }

    public String getName() {
        return nameInfo != null ? nameInfo.getName() : "";
    }
}
