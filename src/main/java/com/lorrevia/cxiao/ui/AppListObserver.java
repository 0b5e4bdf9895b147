package com.lorrevia.cxiao.ui;

import android.view.View;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AApp;

import java.util.List;

/**
 * Fills the "+" panel with the apps the user may publish with. With no app the add item is
 * hidden.
 */
class AppListObserver extends ResponseObserver<List<AApp>> {

    final MainTabActivity owner;

    AppListObserver(MainTabActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<AApp> apps) {
        owner.hasExtraApps = apps != null && !apps.isEmpty();
        if (owner.addPanelRenderer == null) {
            owner.addPanelRenderer = owner.new AddPanelAdapter();
        }
        owner.addPanelGrid.setItems(apps, owner.addPanelRenderer);
        owner.addTabItem.setVisibility(owner.hasExtraApps ? View.VISIBLE : View.INVISIBLE);
    }
}
