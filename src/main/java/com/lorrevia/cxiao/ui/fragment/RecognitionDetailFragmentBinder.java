/*
 * Restores a RecognitionDetailFragment's data from its arguments. Two lists are read through
 * IntentExtras.read. A FeedJson and an AGroup are each decoded from an encoded string and its
 * "::type" companion. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.FeedJson;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class RecognitionDetailFragmentBinder implements ArgumentBinder {

    @Override
    @SuppressWarnings("unchecked")
    public void bindArguments(Object fragment) {
        RecognitionDetailFragment target = (RecognitionDetailFragment) fragment;
        Bundle args = target.getArguments();
        // groupMembers comes from "extra_peopel_list" and groups from "extra_group_list". The raw
        // List casts are why unchecked warnings are suppressed.
        target.groupMembers = (List) IntentExtras.read(args,
                "extra_peopel_list");
        target.groups = (List) IntentExtras.read(args,
                "extra_group_list");
        // The two decoded values are independent: either may be missing, and each is decoded only
        // when its own string is present.
        String rawData = args.getString("extra_feed_json");
        if (rawData != null) {
            String type = args.getString("extra_feed_json::type");
            target.dataSource = (FeedJson) IntentExtras.decode(rawData, type, null, null);
        }
        String rawData2 = args.getString("a_group");
        if (rawData2 != null) {
            String type2 = args.getString("a_group::type");
            target.group = (AGroup) IntentExtras.decode(rawData2, type2, null, null);
        }
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
