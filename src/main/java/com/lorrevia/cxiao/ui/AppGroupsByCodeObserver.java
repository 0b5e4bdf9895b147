/*
 * On a successful group lookup, passes the app and type it was built with, plus the returned
 * groups, to the owner's openGroupApp; errors keep the ResponseObserver handling.
 */
package com.lorrevia.cxiao.ui;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

/**
 * Opens the app with the groups found for its type code.
 */
class AppGroupsByCodeObserver extends ResponseObserver<List<AGroup>> {

    final MainTabActivity owner;
    final AApp app;
    final String type;

    AppGroupsByCodeObserver(MainTabActivity owner, AApp app, String type) {
        this.owner = owner;
        this.app = app;
        this.type = type;
    }

    @Override
    public void onSuccess(List<AGroup> groups) {
        owner.openGroupApp(app, type, groups);
    }
}
