/*
 * Reads a ReserveApproverFragment's placeId, reserveDate and approver list from its arguments, and
 * binds nothing from views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class ReserveApproverFragmentBinder implements ArgumentBinder {

    @Override
    @SuppressWarnings("unchecked")
    public void bindArguments(Object fragment) {
        ReserveApproverFragment target = (ReserveApproverFragment) fragment;
        Bundle args = target.getArguments();
        target.placeId = args.getString("EXTRA_PLACE_UNIQUE_ID");
        // reserveDate is taken from the "EXTRA_SCHOOL_ID" key.
        target.reserveDate = args.getString("EXTRA_SCHOOL_ID");
        // The "EXTRA_SELECTED_APPROVER_LIST" entry is fetched through IntentExtras.read and cast
        // to a raw List, hence the suppressed unchecked warning.
        target.approvers = (List) IntentExtras.read(args,
                "EXTRA_SELECTED_APPROVER_LIST");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
