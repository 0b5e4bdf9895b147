/*
 * Passes successfully loaded ranges to VisibleRangeFragment3.loadRanges; errors are left to the
 * base observer.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.feed.ListData;

class RangeCallback extends ResponseObserver<ListData<ARange>> {
    final VisibleRangeFragment3 owner;

    RangeCallback(VisibleRangeFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ListData<ARange> data) {
        owner.loadRanges(data);
    }
}
