/*
 * Pull callback that reports ready only while the owning fragment's scroll view is at its very
 * top, with scrollY equal to 0.
 */
package com.lorrevia.cxiao.ui.fragment;

class ScrollReadyCallback implements com.gavin.view.flexible.callback.OnReadyPullListener {
    final BasePersonInfoFragment owner;

    ScrollReadyCallback(BasePersonInfoFragment basePersonInfoFragment) {
        owner = basePersonInfoFragment;
    }

    @Override
    public boolean isReady() {
        return owner.scrollView.getScrollY() == 0;
    }
}
