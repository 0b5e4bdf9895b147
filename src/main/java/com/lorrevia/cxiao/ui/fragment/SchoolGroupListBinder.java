/*
 * Reads SendToGroupFragment's arguments into four fields: a source id, a scope, a group list and
 * an empty-state tip. No views are bound.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import java.util.List;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class SchoolGroupListBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
    }

    @Override
    public void bindArguments(Object target) {
        SendToGroupFragment sendToGroupFragment = (SendToGroupFragment) target;
        Bundle _bundle = sendToGroupFragment.getArguments();
        sendToGroupFragment.sourceId = _bundle.getString("school_id");
        sendToGroupFragment.scope = _bundle.getString("app_type");
        // The list is read under a_group_list through IntentExtras.fromBundle. The raw List cast
        // does not check element types.
        sendToGroupFragment.groups = (List) IntentExtras.fromBundle(_bundle, "a_group_list");
        // empty_text is copied as is, and is null when absent.
        sendToGroupFragment.emptyTip = _bundle.getString("empty_text");
    }
}
