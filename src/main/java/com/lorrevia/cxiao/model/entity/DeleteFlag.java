/*
 * Carries a single delete flag, kept as a string rather than a boolean.
 */
package com.lorrevia.cxiao.model.entity;

public class DeleteFlag {

    private String isDelete;

    public String getIsDelete() {
        return isDelete;
    }
}
