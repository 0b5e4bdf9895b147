/*
 * Wires an AttendanceCreateFragment2 to its layout and its launch arguments. bindViews casts the
 * inflated root to View and stores eight looked-up children in the fragment's fields.
 * bindArguments copies an app type, an optional decoded AGroup and a group id out of the
 * fragment's argument Bundle. Both methods take the fragment as a plain Object and cast it, so any
 * other target type throws ClassCastException.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXMapView;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.RangeLayout;
import com.lorrevia.cxiao.ui.view.SearchBarLayout;
import com.lorrevia.cxiao.ui.view.SwitchLayout;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class AttendanceCreateFragment2Binder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        AttendanceCreateFragment2 arg = (AttendanceCreateFragment2) target;
        arg.typePref = (PrefItemView) ((View) view).findViewById(R.id.pref_attendance_type);
        arg.rangeLayout = (RangeLayout) ((View) view).findViewById(R.id.visible_range_view);
        arg.mapView = (CXMapView) ((View) view).findViewById(R.id.mapView);
        arg.signSwitch = (SwitchLayout) ((View) view).findViewById(R.id.switch_layout);
        arg.recyclerView = (CXRecyclerView) ((View) view).findViewById(R.id.recle_view);
        arg.searchEdit = (EditText) ((View) view).findViewById(R.id.keyword);
        arg.searchBar = (SearchBarLayout) ((View) view).findViewById(R.id.search_bar_layout);
        // rangeContainer stays a plain View, so the divider_view element may be any view type.
        arg.rangeContainer = ((View) view).findViewById(R.id.divider_view);
    }

    @Override
    public void bindArguments(Object target) {
        AttendanceCreateFragment2 arg = (AttendanceCreateFragment2) target;
        Bundle bundle = arg.getArguments();
        arg.appType = bundle.getString("app_type");
        // The group arrives as an encoded string with a type name under "a_group::type"; when
        // "a_group" is absent the field keeps its existing value.
        String _A_GROUP = bundle.getString("a_group");
        if (_A_GROUP != null) {
            arg.group = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
        // groupId is read from the "app_range" key and is null when that key is missing.
        arg.groupId = bundle.getString("app_range");
    }
}
