/*
 * Extends GroupInfo with appraisal data for one group: its items, a remark, a code, and an
 * AppraiseRecord, which is the only field here with a setter.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class AppraiseGroup extends GroupInfo {

    private AppraiseItem.AppraiseRecord appraiseRecord;
    private List<AppraiseItem> items;
    private String remark;

    public AppraiseItem.AppraiseRecord getAppraiseRecord() {
        return appraiseRecord;
    }

    public List<AppraiseItem> getItems() {
        return items;
    }

    public String getRemark() {
        return remark;
    }

    public void setAppraiseRecord(AppraiseItem.AppraiseRecord appraiseRecord) {
        this.appraiseRecord = appraiseRecord;
    }

    private String code;

    public String getCode() {
        return code;
    }
}
