/*
 * Sets a MainTabManageFragment's recyclerView field from the view in its root with the
 * recycler_view id; bindArguments does nothing, since there are no arguments to read.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;

import inject.args.binder.api.ArgumentBinder;

public final class RecyclerFragmentBinder2 implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        MainTabManageFragment target = (MainTabManageFragment) fragment;
        View view = (View) root;
        target.recyclerView = view.findViewById(R.id.recycler_view);
    }

}
