package com.lorrevia.cxiao.ui;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.entity.VersionInfo;

/**
 * Hands a refreshed version to the update handling. Without fetchCache a cached result is
 * skipped and only the one from the server counts.
 */
class NotifyChangeObserver extends ResponseObserver<VersionInfo> {

    final MainTabActivity owner;
    final boolean fetchCache;

    NotifyChangeObserver(MainTabActivity owner, boolean fetchCache) {
        this.owner = owner;
        this.fetchCache = fetchCache;
    }

    @Override
    public void onChanged(Resource<VersionInfo> response) {
        if (!fetchCache && response != null && response.isCached()) {
            return;
        }
        super.onChanged(response);
    }

    @Override
    public void onSuccess(VersionInfo info) {
        owner.handleVersionUpdate(info, false);
    }
}
