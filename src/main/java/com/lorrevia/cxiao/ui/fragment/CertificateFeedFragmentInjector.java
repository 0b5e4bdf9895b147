/*
 * Loads CertificateFeedFragment's arguments: three plain strings for title, subtitle and type,
 * then a MessageUserRequest decoded from "extra_feed_req" and its "::type" entry. bindViews binds
 * nothing.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.model.entity.MessageUserRequest;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class CertificateFeedFragmentInjector implements ArgumentBinder {

    @Override
    public void bindArguments(Object object) {
        final CertificateFeedFragment instance = (CertificateFeedFragment) object;
        final Bundle args = instance.getArguments();
        instance.title = args.getString("title");
        instance.subTitle = args.getString("sub_title");
        instance.type = args.getString("app_type");

        final String tempFeedRequest = args.getString("extra_feed_req");
        // Decoding runs only when the string is present; otherwise request keeps its previous
        // value. A decoded object of another type makes the cast throw.
        if (tempFeedRequest != null) {
            instance.request = (MessageUserRequest) IntentExtras.decode(
                tempFeedRequest, args.getString("extra_feed_req::type"), null, null
            );
        }

    }

    @Override
    public void bindViews(Object instance, Object extras) {}
}
