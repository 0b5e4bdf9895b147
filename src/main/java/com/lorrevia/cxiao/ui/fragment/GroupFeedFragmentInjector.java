/*
 * Binds VoteFragment's arguments: subtitle from "group_name" and voteId from "feed_id", each null
 * when missing. The Bundle must be present, and bindViews is empty.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import inject.args.binder.api.ArgumentBinder;

public final class GroupFeedFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final VoteFragment instance = (VoteFragment) object;
        final Bundle args = instance.getArguments();
        instance.subtitle = args.getString("group_name");
        instance.voteId = args.getString("feed_id");
    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
