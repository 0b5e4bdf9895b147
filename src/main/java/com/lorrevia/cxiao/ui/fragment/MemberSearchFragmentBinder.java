/*
 * Binds a MemberSearchFragment's search field and reads its app type argument.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorrevia.cxiao.rel.R;
import inject.args.binder.api.ArgumentBinder;

public final class MemberSearchFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        MemberSearchFragment arg = (MemberSearchFragment) target;
        // The keyword id is also looked up by other search binders in this package, so each takes
        // it from its own inflated view.
        arg.searchInput = (EditText) ((View) view).findViewById(R.id.keyword);
    }

    @Override
    public void bindArguments(Object target) {
        MemberSearchFragment arg = (MemberSearchFragment) target;
        Bundle bundle = arg.getArguments();
        // appType is null when "app_type" is missing.
        arg.appType = bundle.getString("app_type");
    }
}
