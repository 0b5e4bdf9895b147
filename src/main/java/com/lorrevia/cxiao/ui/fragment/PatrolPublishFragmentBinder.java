/*
 * Prepares a PatrolPublishFragment. From its arguments it reads an edit-last-patrol flag and a
 * CatalogPage decoded through IntentExtras. From the inflated root it looks up a layout and two
 * text views.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class PatrolPublishFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PatrolPublishFragment target = (PatrolPublishFragment) fragment;
        Bundle args = target.getArguments();
        // Defaults to false when "EXTRA_IS_EDIT_LAST_PATROL" is absent.
        target.editLastPatrol = args.getBoolean("EXTRA_IS_EDIT_LAST_PATROL", false);
        String rawData = args.getString("EXTRA_PATROL_DATA_HOLDER");
        // The page is stored as an encoded string, with its type under the same key plus "::type".
        // Both are needed to decode it, and decoding is skipped when the string is missing.
        if (rawData != null) {
            String type = args.getString("EXTRA_PATROL_DATA_HOLDER::type");
            target.patrolData = (CatalogPage) IntentExtras.decode(rawData, type, null, null);
        }
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        PatrolPublishFragment target = (PatrolPublishFragment) fragment;
        View view = (View) root;
        // Each lookup returns null if the inflated layout lacks that id.
        target.contentLayout = view.findViewById(R.id.quick_btn_layout);
        target.normalText = view.findViewById(R.id.text_all_normal);
        target.abnormalText = view.findViewById(R.id.text_all_abnormal);
    }

}
