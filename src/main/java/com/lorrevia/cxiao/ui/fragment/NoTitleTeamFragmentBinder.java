/*
 * Binds only the title bar of a NoTitleTeamFragment; it reads no arguments, so bindArguments is
 * empty.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.TitleBar;
import inject.args.binder.api.ArgumentBinder;

public final class NoTitleTeamFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        NoTitleTeamFragment arg = (NoTitleTeamFragment) target;
        // titleBar4 is null if the layout has no title_bar element.
        arg.titleBar4 = (TitleBar) ((View) view).findViewById(R.id.title_bar);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
