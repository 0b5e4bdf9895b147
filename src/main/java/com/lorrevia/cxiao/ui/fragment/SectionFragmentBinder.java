/*
 * Binds a RoadTeamPublishFragment: its group is decoded from the "a_group" argument pair, and its
 * hintText is the view with id list_section_item.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class SectionFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        RoadTeamPublishFragment target = (RoadTeamPublishFragment) fragment;
        Bundle args = target.getArguments();
        String rawData = args.getString("a_group");
        // The "::type" entry is read only when the encoded string is present, and both go to
        // IntentExtras.decode together.
        if (rawData != null) {
            String type = args.getString("a_group::type");
            target.group = (AGroup) IntentExtras.decode(rawData, type, null, null);
        }
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        RoadTeamPublishFragment target = (RoadTeamPublishFragment) fragment;
        // A missing list_section_item id leaves hintText null.
        View view = (View) root;
        target.hintText = view.findViewById(R.id.list_section_item);
    }

}
