/*
 * Runnable that, when run, has TranslucentStatusUtil switch translucent status off for the
 * activity hosting the given MainTabMoreFragment.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.util.statusbar.TranslucentStatusUtil;

class ActivityToggleRunnable implements Runnable {
    final MainTabMoreFragment fragment;

    ActivityToggleRunnable(MainTabMoreFragment mainTabMoreFragment) {
        fragment = mainTabMoreFragment;
    }

    @Override
    public void run() {
        TranslucentStatusUtil.setTranslucentStatus(fragment.getActivity(), false);
    }
}
