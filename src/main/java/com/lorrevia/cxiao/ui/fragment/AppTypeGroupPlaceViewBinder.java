/*
 * Sets up SchoolColumnPublishVideoFragment. bindViews looks up the type and place rows in the
 * given view and stores them as columnTypeView and placeView. bindArguments reads the app type and
 * an optional encoded group from the fragment's arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class AppTypeGroupPlaceViewBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        SchoolColumnPublishVideoFragment schoolColumnPublishVideoFragment = (SchoolColumnPublishVideoFragment) target;
        View v = (View) source;
        // The same type and place ids as the non-video publish screen are used, so the layout must
        // supply both as PrefItemView.
        schoolColumnPublishVideoFragment.columnTypeView = (PrefItemView) v.findViewById(R.id.type);
        schoolColumnPublishVideoFragment.placeView = (PrefItemView) v.findViewById(R.id.place);
    }

    @Override
    public void bindArguments(Object target) {
        SchoolColumnPublishVideoFragment schoolColumnPublishVideoFragment = (SchoolColumnPublishVideoFragment) target;
        Bundle _bundle = schoolColumnPublishVideoFragment.getArguments();
        // getString returns null for a missing app_type, so appType can be null afterwards.
        schoolColumnPublishVideoFragment.appType = _bundle.getString("app_type");
        String _text = null;
        // The text and its a_group::type name are decoded together, and only when the text is
        // present. Otherwise group is left unassigned.
        if ((_text = _bundle.getString("a_group")) != null) {
            schoolColumnPublishVideoFragment.group = (AGroup) IntentExtras.deserialize(_text, _bundle.getString("a_group::type"), null, null);
        }
    }
}
