/*
 * Writes "1" to the data manager's store, ignoring any failure from that write, and then always
 * triggers the logout through LogoutProcess.causeLogout.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.AppComponent;

class CleanupRunnable implements Runnable {

    final PushManager owner;

    CleanupRunnable(PushManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            AppComponent.getInstance().getDataManager().getStore().set("1");
        } catch (Exception e) {}
        LogoutProcess.causeLogout();
    }
}
