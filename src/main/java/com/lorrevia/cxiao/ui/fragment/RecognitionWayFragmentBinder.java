/*
 * Gives a GroupMemberSelectFragment its appType, listType and appRange strings, plus an AGroup
 * decoded from the "a_group" argument. There are no views to bind.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class RecognitionWayFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        GroupMemberSelectFragment target = (GroupMemberSelectFragment) fragment;
        Bundle args = target.getArguments();
        target.appType = args.getString("app_type");
        String rawData = args.getString("a_group");
        // Only a present "a_group" string triggers decoding; otherwise group is not touched.
        if (rawData != null) {
            String type = args.getString("a_group::type");
            target.group = (AGroup) IntentExtras.decode(rawData, type, null, null);
        }
        // listType is read from the "recognition_way" key.
        target.listType = args.getString("recognition_way");
        target.appRange = args.getString("app_range");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
