/*
 * Binds a PlaceReserveFragment. Its group is decoded from the "a_group" argument and its "::type"
 * entry, and the place and approver items come from the root view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class ReserveFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PlaceReserveFragment target = (PlaceReserveFragment) fragment;
        Bundle args = target.getArguments();
        String rawData = args.getString("a_group");
        // Decoding happens only when the encoded string exists; otherwise group keeps its earlier
        // value.
        if (rawData != null) {
            String type = args.getString("a_group::type");
            target.group = (AGroup) IntentExtras.decode(rawData, type, null, null);
        }
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        PlaceReserveFragment target = (PlaceReserveFragment) fragment;
        // root must be a View. placeItem and approverItem are null if reserve_place or
        // reserve_approver is absent from the layout.
        View view = (View) root;
        target.placeItem = view.findViewById(R.id.reserve_place);
        target.approverItem = view.findViewById(R.id.reserve_approver);
    }

}
