/*
 * Passes the result of a patrol info request to a PatrolFragment: the progress dialog is closed on
 * success and on error alike. On success the page goes to bindPatrolInfo, and on error the base
 * error handling runs.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.CatalogPage;

/**
 * Keeps a strong reference to the fragment for as long as the observer lives.
 */
class PatrolInfoCallback extends ResponseObserver<CatalogPage> {

    final PatrolFragment fragment;

    PatrolInfoCallback(PatrolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CatalogPage data) {
        fragment.dismissProgress();
        fragment.bindPatrolInfo(data);
    }

    @Override
    public void handleError(Resource<CatalogPage> resource) {
        fragment.dismissProgress();
        super.handleError(resource);
    }
}
