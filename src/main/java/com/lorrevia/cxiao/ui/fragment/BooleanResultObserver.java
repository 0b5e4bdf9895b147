/*
 * Receives a Boolean response for a FeedViewController: success does nothing, and errors get only
 * the inherited ResponseObserver handling.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;

class BooleanResultObserver extends ResponseObserver<Boolean> {
    final FeedViewController owner;

    BooleanResultObserver(FeedViewController fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Boolean isLiked) {
    }

    @Override
    public void handleError(Resource<Boolean> resource) {
        super.handleError(resource);
    }
}
