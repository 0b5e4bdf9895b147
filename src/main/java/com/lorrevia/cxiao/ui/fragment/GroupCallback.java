package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;

/**
 * Binds the loaded group into SchoolInfoFragment on success. Errors are left to the base observer.
 */
class GroupCallback extends ResponseObserver<AGroup> {
    final SchoolInfoFragment owner;

    GroupCallback(SchoolInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AGroup data) {
        owner.bindGroup(data);
    }
}
