/*
 * Record for one app entry: name, logos, category, type, visible range, app id, URL and code.
 * These sit on top of BaseEntity's id, deletion flag and timestamps, and are read only through
 * getters.
 */
package com.lorrevia.cxiao.model.entity;

public class AppInfo extends BaseEntity {
    private String appCategory;
    private String cardShowLogo;
    private String name;
    private String logo;
    private String type;
    private String categoryName;
    private String visibleRange;

    public String getAppCategory() {
        return appCategory;
    }

    public String getCardShowLogo() {
        return cardShowLogo;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVisibleRange() {
        return visibleRange;
    }

    /**
     * appId is a separate string from the numeric id inherited from BaseEntity.
     */
    private String appId;

    private String appUrl;

    private String code;

    public String getAppId() {
        return appId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getCode() {
        return code;
    }
}
