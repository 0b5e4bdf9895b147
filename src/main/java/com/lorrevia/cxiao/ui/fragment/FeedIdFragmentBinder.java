package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import e.n.a.a.b_2;

public final class FeedIdFragmentBinder implements b_2 {
    @Override
    public void a(Object target) {
        final StudentWorkCommitFragment finalTarget = (StudentWorkCommitFragment) target;

        // The arguments must be set. feedId is null when "feed_id" is absent.
        Bundle args = finalTarget.getArguments();
        String feedIdRawData = args.getString("feed_id");
        finalTarget.feedId = feedIdRawData;
    }

    @Override
    public void a(Object target, Object source) {
    }
}
