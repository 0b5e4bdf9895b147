/*
 * Observes the visible range lookup for VisibleTagNameFragment. On success it hides progress and
 * finishes the fragment with the range name plus the range object as the result. On error it
 * reports through the base handler and hides progress.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import lib.args.extras.codec.IntentExtras;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.model.VisibleRangeRepository;

class RangeSelectCallback extends ResponseObserver<VisibleRangeRepository.LoadResult> {

    final VisibleTagNameFragment host;

    RangeSelectCallback(VisibleTagNameFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onSuccess(VisibleRangeRepository.LoadResult result) {
        host.dismissProgress();
        // A null result only dismisses progress and leaves the fragment open.
        if (result != null) {
            final ARange range = result.getRange();
            Intent intent = host.buildResultIntent(range.getName());
            IntentExtras.put(intent, "a_range", range);
            host.finishWithResult(intent);
        }
    }

    @Override
    public void handleError(Resource<VisibleRangeRepository.LoadResult> resource) {
        super.handleError(resource);
        host.dismissProgress();
    }
}
