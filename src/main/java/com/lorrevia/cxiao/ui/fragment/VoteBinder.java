/*
 * Prepares VotePublishFragment2. bindViews finds the content container, five vote preference rows,
 * the question list and the add-question text in the given view. bindArguments then reads only an
 * optional encoded group.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.style.CXTextView;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class VoteBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        VotePublishFragment2 votePublishFragment2 = (VotePublishFragment2) target;
        View v = (View) source;
        // The content_layout view is stored as footerContainer and must be a LinearLayout.
        votePublishFragment2.footerContainer = (LinearLayout) v.findViewById(R.id.content_layout);
        // The five rows must all be PrefItemView: voter identity, voter range, time limit, result
        // and anonymous.
        votePublishFragment2.voterIdentityItem = (PrefItemView) v.findViewById(R.id.pref_voter_identity);
        votePublishFragment2.voterRangeItem = (PrefItemView) v.findViewById(R.id.pref_voter_range);
        votePublishFragment2.timeLimitItem = (PrefItemView) v.findViewById(R.id.pref_vote_time_limit);
        votePublishFragment2.resultItem = (PrefItemView) v.findViewById(R.id.pref_vote_result);
        votePublishFragment2.anonymousItem = (PrefItemView) v.findViewById(R.id.pref_vote_anonymous);
        // vote_recycler must be a CXRecyclerView, and add_vote a CXTextView, or their casts throw.
        votePublishFragment2.questionList = (CXRecyclerView) v.findViewById(R.id.vote_recycler);
        votePublishFragment2.addQuestionText = (CXTextView) v.findViewById(R.id.add_vote);
    }

    @Override
    public void bindArguments(Object target) {
        VotePublishFragment2 votePublishFragment2 = (VotePublishFragment2) target;
        Bundle _bundle = votePublishFragment2.getArguments();
        String _text = null;
        // group is decoded from its text and the a_group::type name only when the text is present.
        // With no a_group, the field is not assigned.
        if ((_text = _bundle.getString("a_group")) != null) {
            votePublishFragment2.group = (AGroup) IntentExtras.deserialize(_text, _bundle.getString("a_group::type"), null, null);
        }
    }
}
