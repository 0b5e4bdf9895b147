/*
 * Opens the soft keyboard on the login fragment's password input, but only while that fragment is
 * still added.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.util.UiUtils;

class RefreshRunnable implements Runnable {
    final LoginFragment owner;

    RefreshRunnable(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isAdded()) {
            return;
        }
        UiUtils.showSoftInput(owner.passwordInput);
    }
}
