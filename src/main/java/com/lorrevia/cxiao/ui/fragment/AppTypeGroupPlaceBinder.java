/*
 * Sets up SchoolColumnPublishFragment in two steps. bindViews finds its type and place rows inside
 * the passed view. bindArguments copies the app_type string and an optional encoded group from the
 * fragment's arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class AppTypeGroupPlaceBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        SchoolColumnPublishFragment schoolColumnPublishFragment = (SchoolColumnPublishFragment) target;
        View v = (View) source;
        // Each id is looked up under the passed view, so that view must contain both rows as
        // PrefItemView, or the cast throws.
        schoolColumnPublishFragment.typePref = (PrefItemView) v.findViewById(R.id.type);
        schoolColumnPublishFragment.placePref = (PrefItemView) v.findViewById(R.id.place);
    }

    @Override
    public void bindArguments(Object target) {
        SchoolColumnPublishFragment schoolColumnPublishFragment = (SchoolColumnPublishFragment) target;
        Bundle _bundle = schoolColumnPublishFragment.getArguments();
        // The app_type string goes into pendingText, and a missing key leaves it null.
        schoolColumnPublishFragment.pendingText = _bundle.getString("app_type");
        String _text = null;
        // The group is decoded only when a_group text exists, using the type name stored beside it
        // under a_group::type. Without a_group the field keeps its earlier value.
        if ((_text = _bundle.getString("a_group")) != null) {
            schoolColumnPublishFragment.group = (AGroup) IntentExtras.deserialize(_text, _bundle.getString("a_group::type"), null, null);
        }
    }
}
