/*
 * Collects message query parameters through setters only: a message id plus fold and deletion
 * flags, all held as strings.
 */
package com.lorrevia.cxiao.model.entity;

public class MsgQuery {
    private String includeFold;
    private String isDeleted;
    private String msgUuid;

    public void setIncludeFold(String includeFold) {
        this.includeFold = includeFold;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }
}
