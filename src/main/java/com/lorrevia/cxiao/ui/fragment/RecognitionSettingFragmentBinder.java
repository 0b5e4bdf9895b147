/*
 * Fills a RecognitionSelectFragment from its arguments: two flags with defaults, a member list
 * read through IntentExtras, a keyword string, and an AGroup decoded from the "title_first" entry.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class RecognitionSettingFragmentBinder implements ArgumentBinder {

    @Override
    @SuppressWarnings("unchecked")
    public void bindArguments(Object fragment) {
        RecognitionSelectFragment target = (RecognitionSelectFragment) fragment;
        Bundle args = target.getArguments();
        // requireSelection defaults to true when "not_check_Person_count" is absent, unlike
        // isResultMode, which defaults to false.
        target.requireSelection = args.getBoolean("not_check_Person_count", true);
        target.isResultMode = args.getBoolean("request_result", false);
        target.allMembers = (List) IntentExtras.read(args,
                "save_data");
        // keyword is taken from the "app_type" key.
        target.keyword = args.getString("app_type");
        String rawData = args.getString("title_first");
        // group3 is decoded only when "title_first" holds a string, using the type under
        // "title_first::type".
        if (rawData != null) {
            String type = args.getString("title_first::type");
            target.group3 = (AGroup) IntentExtras.decode(rawData, type, null, null);
        }
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
