/*
 * Represents one category node with ids that link it to a parent and a place, plus a status and a
 * record id, most of which can be set.
 */
package com.lorrevia.cxiao.model.entity;

public class CategoryItem {

    private Long id;
    private Integer itemLevel;
    private String name;
    private String parentUniqueId;
    private String placeUniqueId;
    private String recordUuid;
    private String schoolId;
    private int status;
    private String uniqueId;

    public String getName() {
        return name;
    }

    public String getRecordUuid() {
        return recordUuid;
    }

    public void setRecordUuid(String recordUuid) {
        this.recordUuid = recordUuid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
    }

    public void setPlaceUniqueId(String placeUniqueId) {
        this.placeUniqueId = placeUniqueId;
    }

    public int getStatus() {
        return status;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Unboxes the nullable Integer and maps null to 0, so callers never get a
     * NullPointerException: a stored 3 returns 3, and a missing level returns 0.
     */
    public int getItemLevel() {
        return itemLevel == null ? 0 : itemLevel;
    }
}
