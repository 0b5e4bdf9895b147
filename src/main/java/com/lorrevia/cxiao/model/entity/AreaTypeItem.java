/*
 * Read-only area type entry exposing its area name, name and type; sort and uniqueId are held
 * without getters.
 */
package com.lorrevia.cxiao.model.entity;

public class AreaTypeItem extends BaseEntity {

    private String areaName;
    private String name;
    private String sort;
    private String type;
    private String uniqueId;

    public String getAreaName() {
        return areaName;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
