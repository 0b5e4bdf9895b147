/*
 * Write-only request naming a record by uuid, together with an isDeleted flag kept as a string.
 */
package com.lorrevia.cxiao.model.entity;

public class DeleteRecordRequest {

    private String isDeleted;
    private String uuid;

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
