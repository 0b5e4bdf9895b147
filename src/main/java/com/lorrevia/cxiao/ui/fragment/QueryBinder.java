/*
 * Reads FeedFragment's arguments: an optional encoded query plus title and subtitle strings. No
 * views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.model.entity.MessageListQuery;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class QueryBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        FeedFragment feedFragment = (FeedFragment) target;
        Bundle _bundle = feedFragment.getArguments();
        String _text = null;
        if ((_text = _bundle.getString("query")) != null) {
            // The query is decoded only when its text exists, using the type name under
            // query::type. Without it, feedModel keeps its earlier value.
            feedFragment.feedModel = (MessageListQuery) IntentExtras.deserialize(_text, _bundle.getString("query::type"), null, null);
        }
        // Both strings are set on every call, and a missing title or sub_title key gives null.
        feedFragment.title = _bundle.getString("title");
        feedFragment.subtitle = _bundle.getString("sub_title");
    }
}
