/*
 * Observes the visible-range load for VisibleRangeFragment3. On success it hides the progress
 * indicator, marks the loaded range as selected and then calls selectScope with -1. On error it
 * runs the base handling before hiding the progress indicator.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.model.VisibleRangeRepository;

class VisibleRangeCallback extends ResponseObserver<VisibleRangeRepository.LoadResult> {
    final VisibleRangeFragment3 fragment;
    VisibleRangeCallback(VisibleRangeFragment3 visibleRangeFragment3) {
        this.fragment = visibleRangeFragment3;
    }

    @Override
    public void onSuccess(VisibleRangeRepository.LoadResult loadResult) {
        this.fragment.dismissProgress();
        this.fragment.setRangeSelected(loadResult.getRange(), true);
        this.fragment.selectScope(-1);
    }

    @Override
    public void handleError(Resource<VisibleRangeRepository.LoadResult> resource) {
        super.handleError(resource);
        this.fragment.dismissProgress();
    }
}
