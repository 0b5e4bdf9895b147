package com.lorrevia.cxiao.model.entity;

import com.lorrevia.cxiao.util.GsonProvider;

public abstract class BaseEntity {

    private Long id;
    private String isDeleted; // 是否删除，1表示已删除
    private String gmtModified; // 更新日期
    private String gmtCreate; // 创建日期

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns null, not the text "null", when id is unset.
     */
    public String getIdString() {
        return id != null ? String.valueOf(id) : null;
    }

    /**
     * Only the exact string "1" counts as deleted. null or any other value means not deleted.
     */
    public boolean isDeleted() {
        return "1".equals(isDeleted);
    }

    public String toJson2() {
        return GsonProvider.getGson().toJson(this);
    }

    /**
     * Throws NumberFormatException on null, empty or non-numeric input. id then stays unchanged.
     */
    public void setIdFromString(String id) {
        this.id = Long.parseLong(id);
    }

    /**
     * The base entity carries no uuid of its own: null, for the records that hold one to fall
     * back to theirs.
     */
    public String getUuid() {
        return null;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }
}
