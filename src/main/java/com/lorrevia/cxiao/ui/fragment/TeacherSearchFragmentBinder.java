/*
 * Binds the keyword field, search bar and result list of a TeacherSearchFragment; it reads no
 * arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.widget.EditText;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;
import inject.args.binder.api.ArgumentBinder;

public final class TeacherSearchFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        TeacherSearchFragment arg = (TeacherSearchFragment) target;
        arg.keywordInput = (EditText) ((View) view).findViewById(R.id.keyword);
        arg.searchBar = (SearchBarLayout) ((View) view).findViewById(R.id.search_bar_layout);
        // The result list uses the recycler_view id; each cast throws ClassCastException if the
        // layout element has another type.
        arg.resultList = (CXRecyclerView) ((View) view).findViewById(R.id.recycler_view);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
