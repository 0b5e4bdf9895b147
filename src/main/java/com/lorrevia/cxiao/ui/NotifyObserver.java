package com.lorrevia.cxiao.ui;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.VersionInfo;

/**
 * Hands the version found at start to the update handling, which may refresh the app list.
 */
class NotifyObserver extends ResponseObserver<VersionInfo> {

    final MainTabActivity owner;

    NotifyObserver(MainTabActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(VersionInfo info) {
        owner.handleVersionUpdate(info, true);
    }
}
