/*
 * Binds a PublishNotificationFragment's contentInput to the view with id title, taking that id
 * from the R class of io.rong.imkit. No arguments are read.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;
import android.widget.EditText;

import io.rong.imkit.R;

import inject.args.binder.api.ArgumentBinder;

public final class TitleEditFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        PublishNotificationFragment target = (PublishNotificationFragment) fragment;
        View view = (View) root;
        target.contentInput = view.findViewById(R.id.title);
    }

}
