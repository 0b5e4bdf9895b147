/*
 * Write-only request holding the old password, the new one and its confirmation as three separate
 * strings.
 */
package com.lorrevia.cxiao.model.entity;

public class PasswordChangeRequest {

    private String confirmPwd;
    private String newPwd;
    private String oldPwd;

    public void setConfirmPwd(String confirmPwd) {
        this.confirmPwd = confirmPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }
}
