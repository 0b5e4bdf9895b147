/*
 * Refreshes the FeedIdFragment after a boolean request finishes, whether it succeeded or failed.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class RefreshObserver extends ResponseObserver<Boolean> {
    final FeedIdFragment refresher;

    RefreshObserver(FeedIdFragment refresher) {
        this.refresher = refresher;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        refresher.refresh();
    }

    @Override
    public void handleError(Resource<Boolean> r) { // 即使失败也刷新一次
        // The base error handling runs first, then the refresh, so the list is reloaded even after
        // an error.
        super.handleError(r);
        refresher.refresh();
    }
}
