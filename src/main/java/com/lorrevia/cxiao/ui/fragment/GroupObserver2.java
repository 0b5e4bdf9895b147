/*
 * Passes a successfully loaded group to ClassInfoFragment.bindGroup. Errors are left to
 * ResponseObserver's own handling, since handleError is not overridden.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;

class GroupObserver2 extends ResponseObserver<AGroup>{
    final ClassInfoFragment fragment;

    GroupObserver2(ClassInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AGroup group) {
        fragment.bindGroup(group);
    }
}
