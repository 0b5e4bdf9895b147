/*
 * Write-only request carrying one screen id.
 */
package com.lorrevia.cxiao.model.entity;

public class ScreenRequest {

    private String screenId;

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

}
