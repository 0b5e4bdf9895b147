/*
 * Binds the keyword field of a StudentSearchFragment; there are no arguments to read.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.widget.EditText;

import com.lorrevia.cxiao.rel.R;
import inject.args.binder.api.ArgumentBinder;

public final class StudentSearchFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        StudentSearchFragment arg = (StudentSearchFragment) target;
        // The cast requires the keyword element to be an EditText or a subclass of it.
        arg.searchInput = (EditText) ((View) view).findViewById(R.id.keyword);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
