/*
 * Binds a PatrolRemarkFragment. Its screenId and a decoded CatalogPage come from its arguments,
 * and three views are looked up by id in its root view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class PatrolRemarkFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PatrolRemarkFragment target = (PatrolRemarkFragment) fragment;
        Bundle args = target.getArguments();
        target.screenId = args.getString("screen_id");

        // The page arrives as an encoded string under "EXTRA_PATROL_DATA_HOLDER" plus a "::type"
        // entry. It is decoded only when the string exists; otherwise patrolDataHolder keeps its
        // prior value.
        String rawData = args.getString("EXTRA_PATROL_DATA_HOLDER");
        if (rawData != null) {
            String type = args.getString("EXTRA_PATROL_DATA_HOLDER::type");
            target.patrolDataHolder = (CatalogPage) IntentExtras.decode(rawData, type, null, null);
        }
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        PatrolRemarkFragment target = (PatrolRemarkFragment) fragment;
        View view = (View) root;
        // existingRemarkItem is the view with id look_orver_remarks, and each lookup gives null
        // when its id is not in this layout.
        target.existingRemarkItem = view.findViewById(R.id.look_orver_remarks);
        target.remarkItem = view.findViewById(R.id.class_evaluation_item);
        target.remarkEditText = view.findViewById(R.id.feed_content);
    }

}
