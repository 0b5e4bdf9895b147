/*
 * Exposes version information from the notify repository in two ways: a fetch that takes a flag
 * and a plain read. Each returns a newly attached resource.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.VersionInfo;

public class NotifyViewModel extends BaseViewModel {

    /**
     * The boolean is passed unchanged to fetchVersionInfo.
     */
    public ResourceViewModel<VersionInfo> loadNotifications(boolean value) {
        ResourceViewModel<VersionInfo> dao = ServiceLocator.getNotifyRepository().fetchVersionInfo(value);
        dao.attach(this);
        return dao;

    }

    /**
     * Uses getVersionInfo, which takes no arguments.
     */
    public ResourceViewModel<VersionInfo> getNotifications() {
        ResourceViewModel<VersionInfo> dao = ServiceLocator.getNotifyRepository().getVersionInfo();
        dao.attach(this);
        return dao;
    }
}
