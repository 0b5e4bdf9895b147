/*
 * Passes a loaded CatalogPage to PatrolPublishFragment.applyPatrolData, closing the progress
 * indicator first on both the success and error paths.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.CatalogPage;

class DetailResultObserver extends ResponseObserver<CatalogPage> {

    final PatrolPublishFragment owner;

    DetailResultObserver(PatrolPublishFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(CatalogPage data) {
        owner.dismissProgress();
        owner.applyPatrolData(data);
    }

    @Override
    public void handleError(Resource<CatalogPage> resource) {
        // Progress is dismissed before the base class handles the error.
        owner.dismissProgress();
        super.handleError(resource);
    }
}
