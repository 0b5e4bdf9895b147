package com.lorrevia.cxiao.ui;

import com.lorrevia.cxiao.arch.Resource;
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

    /**
     * The local read finds no version before the first check ("Callable returned null"): handled
     * as no known version, which starts the check.
     */
    @Override
    public void handleError(Resource<VersionInfo> resource) {
        super.handleError(resource);
        owner.handleVersionUpdate(null, true);
    }
}
