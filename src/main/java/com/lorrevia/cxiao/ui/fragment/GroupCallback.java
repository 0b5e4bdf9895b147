package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;

/**
 * Binds the loaded group into PrefItemsFragment on success. Errors are left to the base observer.
 */
class GroupCallback extends ResponseObserver<AGroup> {
    final PrefItemsFragment owner;

    GroupCallback(PrefItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AGroup data) {
        owner.bindGroup(data);
    }
}
