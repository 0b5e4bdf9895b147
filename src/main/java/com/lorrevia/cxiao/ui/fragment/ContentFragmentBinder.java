/*
 * Binds a PublishTypeFragment: appType comes from the "app_type" argument, and layoutContainer is
 * looked up in the inflated root view by the content_layout id.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;

public final class ContentFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PublishTypeFragment target = (PublishTypeFragment) fragment;
        Bundle args = target.getArguments();
        target.appType = args.getString("app_type");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        PublishTypeFragment target = (PublishTypeFragment) fragment;
        // root must be a View or this cast throws, and findViewById gives null when the layout has
        // no view with that id.
        View view = (View) root;
        target.layoutContainer = view.findViewById(R.id.content_layout);
    }

}
