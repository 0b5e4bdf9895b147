/*
 * Carries one app shortcut entry: an action code, app type, group number, sort order, name, icon
 * and url, all exposed through getters only, with its uuid merged with the inherited one.
 */
package com.lorrevia.cxiao.model.entity;

public class AppShortcut extends BaseEntity {

    private int action;
    private String appType;
    private String groupNo;
    private int sort;
    /**
     * Separate from any inherited identifier; getUuid returns it only when the base value is null,
     * so an empty string from the base still wins.
     */
    private String uuid;

    // Prefers the base entity's value, falls back to this record's uuid
    @Override
    public String getUuid() {
        String uuidV2 = super.getUuid();
        return uuidV2 == null ? uuid : uuidV2;
    }

    public int getAction() {
        return action;
    }

    public String getAppType() {
        return appType;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public int getSort() {
        return sort;
    }

    private String name;

    private String icon;

    private String url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
