package com.lorrevia.cxiao.model.entity;

import java.util.List;

/**
 * Wraps a readable list of remarks plus a single remark kept without a getter.
 */
public class RemarkList {

    private RemarkItem remark;
    private List<RemarkItem> remarks;

    public List<RemarkItem> getRemarks() {
        return remarks;
    }
}
