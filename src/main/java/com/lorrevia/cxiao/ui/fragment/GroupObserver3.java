/*
 * Receives a single group load for ZxingScannerFragment. A loaded group goes straight to
 * openGroupPage with both flags true, unlike GroupInfoObserver, which passes false for both, and a
 * failed load opens no page.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.bean.base.AGroup;

class GroupObserver3 extends ResponseObserver<AGroup> {
    final ZxingScannerFragment fragment;

    GroupObserver3(ZxingScannerFragment zxingScannerFragment) {
        fragment = zxingScannerFragment;
    }

    @Override
    public void onSuccess(AGroup group) {
        this.fragment.openGroupPage(group, true, true);
    }

    @Override
    public void handleError(Resource<AGroup> resource) {
        super.handleError(resource);
        // After the default error handling, the scanner view's startSpot() runs.
        this.fragment.zxingView.startSpot();
    }
}
