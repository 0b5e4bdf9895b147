/*
 * Binds TitleBarFragment's title bar from the given view and reads no arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.TitleBar;

import inject.args.binder.api.ArgumentBinder;

public final class TitleBarBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        TitleBarFragment titleBarFragment = (TitleBarFragment) target;
        View v = (View) source;
        // title_bar must be a TitleBar; it is stored in the field titleBar3.
        titleBarFragment.titleBar3 = (TitleBar) v.findViewById(R.id.title_bar);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
