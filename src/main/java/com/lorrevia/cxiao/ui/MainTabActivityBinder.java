/*
 * Implements ArgumentBinder for MainTabActivity: bindArguments does nothing, and bindViews looks
 * each view up by id in the root and stores it in the activity's fields. Each cast assumes the
 * layout's view type, so a view of another type throws ClassCastException; an id that is not found
 * leaves its field null.
 */
package com.lorrevia.cxiao.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;

import androidx.viewpager.widget.ViewPager;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.GridPager;

import inject.args.binder.api.ArgumentBinder;

/**
 * Binds MainTabActivity's tabs, pager and "+" panel from its window; it takes no arguments.
 */
public final class MainTabActivityBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object target) {
    }

    @Override
    public void bindViews(Object target, Object source) {
        // target must be a MainTabActivity and source its root View, or these casts throw.
        MainTabActivity activity = (MainTabActivity) target;
        View root = (View) source;
        activity.tabWidget = (TabWidget) root.findViewById(R.id.tab_bar);
        activity.viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        activity.snapshotRoot = (ViewGroup) root.findViewById(R.id.main_tab_content);
        activity.snapshotView = (ImageView) root.findViewById(R.id.main_tab_snapshot);
        // These two are kept as plain Views, so no cast applies to them.
        activity.addPanelOverlay = root.findViewById(R.id.main_tab_add_panel_overlay);
        activity.addPanelContainer = root.findViewById(R.id.main_tab_add_panel);
        activity.addPanelGrid = (GridPager) root.findViewById(R.id.main_tab_add_panel_grid);
        activity.addToggleButton = (ImageView) root.findViewById(R.id.cancel_add);
    }
}
