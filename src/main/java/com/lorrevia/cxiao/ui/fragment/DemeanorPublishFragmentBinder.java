/*
 * Fills a DemeanorPublishFragment's view fields from its inflated layout and its groupInfo field
 * from the argument Bundle. bindViews looks up three preference rows, a content editor and an
 * image layout by id, and bindArguments decodes an optional AGroup.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.DecorationLayout;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class DemeanorPublishFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        DemeanorPublishFragment arg = (DemeanorPublishFragment) target;
        arg.typePref = (PrefItemView) ((View) view).findViewById(R.id.pref_selecte_person);
        arg.professionPref = (PrefItemView) ((View) view).findViewById(R.id.pref_profession);
        // placePref is bound to the pref_class_screen element; findViewById yields null, leaving
        // the field null, if the layout lacks that id.
        arg.placePref = (PrefItemView) ((View) view).findViewById(R.id.pref_class_screen);
        arg.contentInput = (ContentEditText) ((View) view).findViewById(R.id.feed_content);
        arg.imageLayout = (DecorationLayout) ((View) view).findViewById(R.id.decoration_layout);
    }

    @Override
    public void bindArguments(Object target) {
        DemeanorPublishFragment arg = (DemeanorPublishFragment) target;
        Bundle bundle = arg.getArguments();
        // getString returns null for a missing key, so decoding is skipped and groupInfo is not
        // assigned.
        String _A_GROUP = bundle.getString("a_group");
        if (_A_GROUP != null) {
            arg.groupInfo = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
    }
}
