/*
 * Prepares VoteAddFragment. bindArguments sets the title string, decodes an optional
 * FeedPublishInfo and reads an int. bindViews stores the keyboard-detecting layout and the picker
 * container from the inflated root.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.rel.R;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class VoteAddFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final VoteAddFragment instance = (VoteAddFragment) object;
        final Bundle args = instance.getArguments();
        // title is read from the key EXTRA_VOTE_KEY.
        instance.title = args.getString("EXTRA_VOTE_KEY");
        final String tempVoteAddItem = args.getString("EXTRA_VOTE_ITEM");
        if (tempVoteAddItem != null) {
            instance.vote = (FeedPublishInfo) IntentExtras.decode(
                tempVoteAddItem,
                args.getString("EXTRA_VOTE_ITEM::type"),
                null,
                null
            );
        }
        // voteId is an int from "EXTRA_VOTE_SORT", and 0 when the key is missing. A value stored
        // under that key as another type is not read as an int and also yields 0.
        instance.voteId = args.getInt("EXTRA_VOTE_SORT", 0);
    }

    @Override
    public void bindViews(Object object, Object view) {
        final VoteAddFragment instance = (VoteAddFragment) object;
        final View container = (View) view;
        instance.keyboardLayout = (com.lorrevia.base.detectkeyboard.DetectKeyboardRelativeLayout) container.findViewById(R.id.detect_keyboard_layout);
        instance.pickerContainer = (android.widget.FrameLayout) container.findViewById(R.id.picker_layout);
    }
}
