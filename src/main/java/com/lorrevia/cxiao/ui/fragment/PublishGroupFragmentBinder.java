/*
 * Binds a LeaveSchoolPublishFragment. Its publishGroup is decoded from the "EXTRA_PUBLISH_GROUP"
 * string plus its "::type" entry, and its leave and detention text views are found in the root
 * view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class PublishGroupFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        LeaveSchoolPublishFragment target = (LeaveSchoolPublishFragment) fragment;
        Bundle args = target.getArguments();
        String rawData = args.getString("EXTRA_PUBLISH_GROUP");
        // Without the encoded string no decode happens, and publishGroup keeps its prior value.
        if (rawData != null) {
            String type = args.getString("EXTRA_PUBLISH_GROUP::type");
            target.publishGroup = (AGroup) IntentExtras.decode(rawData, type, null, null);
        }
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        LeaveSchoolPublishFragment target = (LeaveSchoolPublishFragment) fragment;
        View view = (View) root;
        // The ids text_all_leave and text_all_detention must exist in the inflated layout, or
        // these fields end up null.
        target.leaveText = view.findViewById(R.id.text_all_leave);
        target.detentionText = view.findViewById(R.id.text_all_detention);
    }

}
