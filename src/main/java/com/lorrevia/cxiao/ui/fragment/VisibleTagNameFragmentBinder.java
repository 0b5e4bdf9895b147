/*
 * Binds the name editor of a VisibleTagNameFragment and reads an optional AGroup, an optional
 * ARange and an edit-mode flag from its arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class VisibleTagNameFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        VisibleTagNameFragment arg = (VisibleTagNameFragment) target;
        // nameEdit uses the feed_content id, the same id DemeanorPublishFragmentBinder binds to
        // its content input.
        arg.nameEdit = (ContentEditText) ((View) view).findViewById(R.id.feed_content);
    }

    @Override
    public void bindArguments(Object target) {
        VisibleTagNameFragment arg = (VisibleTagNameFragment) target;
        Bundle bundle = arg.getArguments();
        String _A_GROUP = bundle.getString("a_group");
        if (_A_GROUP != null) {
            arg.group = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
        // The range is decoded independently of the group, using its own "a_range::type" key;
        // either may be absent.
        String _A_RANGE = bundle.getString("a_range");
        if (_A_RANGE != null) {
            arg.range = (ARange) IntentExtras.decode(_A_RANGE, bundle.getString("a_range::type"), null, null);
        }
        // editMode is false unless "action_request" is stored as true.
        arg.editMode = bundle.getBoolean("action_request", false);
    }
}
