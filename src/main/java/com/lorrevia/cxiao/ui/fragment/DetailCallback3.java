/*
 * Observer of a CatalogPage response for PatrolPublishFragment. The success path does not touch
 * the progress indicator, while an error dismisses it.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.CatalogPage;

/**
 * Loads patrol catalog data. Success is handed to savePatrolData.
 */
class DetailCallback3 extends ResponseObserver<CatalogPage> {
    final PatrolPublishFragment owner;

    DetailCallback3(PatrolPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CatalogPage catalogPage) {
        owner.savePatrolData(catalogPage);
    }

    @Override
    public void handleError(Resource<CatalogPage> resource) {
        // The progress is dismissed before the base error handling runs.
        owner.dismissProgress();
        super.handleError(resource);
    }
}
