package com.lorrevia.cxiao.model.entity;

public class AppShortcut extends BaseEntity {

    private int action;
    private String appType;
    private String groupNo;
    private int sort;
    private String uuid;

    public String getUuid() {
        return uuid;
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
