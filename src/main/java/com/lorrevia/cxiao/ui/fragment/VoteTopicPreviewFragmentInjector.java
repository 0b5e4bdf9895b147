/*
 * Binds VotePublishFragment. bindArguments decodes an optional AGroup from "a_group". bindViews,
 * which needs the inflated root, caches the content layout, five PrefItemView rows for voter
 * identity, voter range, time limit, result and anonymity, the option recycler and a text view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class VoteTopicPreviewFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final VotePublishFragment instance = (VotePublishFragment) object;
        final Bundle args = instance.getArguments();

        final String tempGroup = args.getString("a_group");
        // Skipped when "a_group" is absent, leaving group unchanged.
        if (tempGroup != null) {
            instance.group = (AGroup) IntentExtras.decode(
                tempGroup, args.getString("a_group::type"), null, null
            );
        }

    }

    @Override
    public void bindViews(Object object, Object view) {
        final VotePublishFragment instance = (VotePublishFragment) object;
        final View container = (View) view;
        // toolbarLayout is the LinearLayout with id content_layout; a view of another class under
        // that id would throw ClassCastException.
        instance.toolbarLayout = (android.widget.LinearLayout) container.findViewById(R.id.content_layout);
        instance.voterIdentityItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.pref_voter_identity);
        instance.voterRangeItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.pref_voter_range);
        instance.timeLimitItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.pref_vote_time_limit);
        instance.resultItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.pref_vote_result);
        instance.anonymousItem = (com.lorrevia.cxiao.ui.view.PrefItemView) container.findViewById(R.id.pref_vote_anonymous);
        // optionRecyclerView is found under vote_recycler, and contentView, a CXTextView, under
        // add_vote; ids missing from the layout leave these fields null.
        instance.optionRecyclerView = (com.lorrevia.cxiao.ui.view.CXRecyclerView) container.findViewById(R.id.vote_recycler);
        instance.contentView = (com.lorrevia.cxiao.ui.view.style.CXTextView) container.findViewById(R.id.add_vote);
    }
}
