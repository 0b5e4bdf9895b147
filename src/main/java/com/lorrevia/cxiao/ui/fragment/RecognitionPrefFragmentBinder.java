/*
 * Binds a RecognitionPrefFragment. appType and appRange are plain string arguments, and group is
 * an AGroup decoded from "a_group" and its "::type" entry. The container and the class and person
 * items are looked up in the root view.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class RecognitionPrefFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        RecognitionPrefFragment target = (RecognitionPrefFragment) fragment;
        Bundle args = target.getArguments();
        target.appType = args.getString("app_type");
        String rawData = args.getString("a_group");
        // Decoding is skipped when "a_group" is absent, leaving group as it was, and appRange is
        // still read afterwards.
        if (rawData != null) {
            String type = args.getString("a_group::type");
            target.group = (com.lorrevia.cxiao.bean.base.AGroup) IntentExtras.decode(rawData, type, null, null);
        }
        target.appRange = args.getString("app_range");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        RecognitionPrefFragment target = (RecognitionPrefFragment) fragment;
        View view = (View) root;
        target.container = view.findViewById(R.id.ll_parent);
        // classItem and personItem come from the ids pref_recognition_class and
        // pref_recognition_person, and a missing id gives null.
        target.classItem = view.findViewById(R.id.pref_recognition_class);
        target.personItem = view.findViewById(R.id.pref_recognition_person);
    }

}
