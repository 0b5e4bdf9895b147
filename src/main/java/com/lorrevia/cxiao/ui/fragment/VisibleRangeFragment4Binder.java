/*
 * Binds the tag-name row of a VisibleRangeFragment4 (its container, key label and value text) and
 * reads an optional ARange, an optional AGroup and a member list from its arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.SingleTextView;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

public final class VisibleRangeFragment4Binder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        VisibleRangeFragment4 arg = (VisibleRangeFragment4) target;
        arg.container = (LinearLayout) ((View) view).findViewById(R.id.pref_visible_tag_name);
        arg.label = (TextView) ((View) view).findViewById(R.id.key);
        arg.nameView = (SingleTextView) ((View) view).findViewById(R.id.value);
    }

    @Override
    public void bindArguments(Object target) {
        VisibleRangeFragment4 arg = (VisibleRangeFragment4) target;
        Bundle bundle = arg.getArguments();
        // Each encoded object is decoded with the type name under its own "::type" companion key;
        // if "a_range" or "a_group" is missing, that field is not assigned.
        String _A_RANGE = bundle.getString("a_range");
        if (_A_RANGE != null) {
            arg.range = (ARange) IntentExtras.decode(_A_RANGE, bundle.getString("a_range::type"), null, null);
        }
        String _A_GROUP = bundle.getString("a_group");
        if (_A_GROUP != null) {
            arg.group = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
        // items comes from "list_member" through an unchecked raw List cast.
        arg.items = (List) IntentExtras.get(bundle, "list_member");
    }
}
