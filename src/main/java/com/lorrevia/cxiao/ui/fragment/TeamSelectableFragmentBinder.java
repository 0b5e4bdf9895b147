/*
 * Binds the select-all row, keyword field and selectable list of a TeamSelectableFragment; there
 * are no arguments to read.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import inject.args.binder.api.ArgumentBinder;

public final class TeamSelectableFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        TeamSelectableFragment arg = (TeamSelectableFragment) target;
        arg.allLayout = (LinearLayout) ((View) view).findViewById(R.id.ll_all);
        arg.searchInput = (EditText) ((View) view).findViewById(R.id.keyword);
        // recyclerView3 uses the recycler_selecte id, not the recycler_view id that other binders
        // here look up.
        arg.recyclerView3 = (CXRecyclerView) ((View) view).findViewById(R.id.recycler_selecte);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
