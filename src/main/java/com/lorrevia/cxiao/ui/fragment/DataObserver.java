/*
 * Forwards a successfully loaded BeanHolder to the owning SettingsFragment's updateWechatBinding.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.BeanHolder;

class DataObserver extends ResponseObserver<BeanHolder> {
    final SettingsFragment owner;

    DataObserver(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BeanHolder o) {
        owner.updateWechatBinding(o);
    }
}
