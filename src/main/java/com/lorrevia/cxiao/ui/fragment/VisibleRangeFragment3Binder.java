/*
 * Reads a subtitle, a range, an app type, an optional AGroup and a saved selection list from a
 * VisibleRangeFragment3's arguments; no views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

public final class VisibleRangeFragment3Binder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
    }

    @Override
    public void bindArguments(Object target) {
        // subTitle, appRange and appType are null when missing; aGroup is decoded only if present;
        // selectedIds comes from "save_data".
        VisibleRangeFragment3 arg = (VisibleRangeFragment3) target;
        // getArguments() must not be null here; a fragment created without an argument Bundle
        // throws NullPointerException on the first getString.
        Bundle bundle = arg.getArguments();
        arg.subTitle = bundle.getString("sub_title");
        arg.appRange = bundle.getString("app_range");
        arg.appType = bundle.getString("app_type");
        String _A_GROUP = bundle.getString("a_group");
        if (_A_GROUP != null) {
            // The type name used for decoding is read from "a_group::type".
            arg.group = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
        arg.selectedIds = (List) IntentExtras.get(bundle, "save_data");
    }
}
