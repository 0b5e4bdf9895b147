/*
 * Prepares PublishScreenFragment. bindViews finds the content_layout container, which is stored as
 * typeContainer. bindArguments reads the app_type string and an optional encoded group from the
 * fragment's arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class ContentLayoutBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        PublishScreenFragment publishScreenFragment = (PublishScreenFragment) target;
        View v = (View) source;
        // The view with id content_layout must be a LinearLayout, or the cast fails.
        publishScreenFragment.typeContainer = (LinearLayout) v.findViewById(R.id.content_layout);
    }

    @Override
    public void bindArguments(Object target) {
        PublishScreenFragment publishScreenFragment = (PublishScreenFragment) target;
        Bundle _bundle = publishScreenFragment.getArguments();
        // The app_type string is stored in groupNo, and it is set to null when the key is absent.
        publishScreenFragment.groupNo = _bundle.getString("app_type");
        String _text = null;
        // Decoding runs only when a_group text exists, using the type name under a_group::type. A
        // missing entry leaves group as it was.
        if ((_text = _bundle.getString("a_group")) != null) {
            publishScreenFragment.group = (AGroup) IntentExtras.deserialize(_text, _bundle.getString("a_group::type"), null, null);
        }
    }
}
