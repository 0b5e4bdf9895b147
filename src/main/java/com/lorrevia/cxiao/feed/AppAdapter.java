/*
 * Presents an AppInfo through the AApp interface by passing each getter straight to the wrapped
 * object.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.model.content.AppInfo;

public class AppAdapter extends AApp {
    private AppInfo appInfo;

    public AppAdapter(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public String getAddIcon() {
        // Each getter returns null instead of throwing when the adapter was built with a null
        // AppInfo.
        return appInfo != null ? appInfo.getAddIcon() : null;
    }

    @Override
    public String getName() {
        return appInfo != null ? appInfo.getName() : null;
    }

    @Override
    public String getType() {
        return appInfo != null ? appInfo.getType() : null;
    }

    @Override
    public String getVisibleRange() {
        return appInfo != null ? appInfo.getVisibleRange() : null;
    }
}
