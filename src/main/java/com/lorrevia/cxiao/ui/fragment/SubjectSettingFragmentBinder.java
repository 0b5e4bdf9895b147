/*
 * Binds a StudentWorkCreateFragment. Its schoolId comes from the "school_id" argument, and five
 * items (subject, timing release, type, result visible and score visible) are found in the root
 * view by id.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

public final class SubjectSettingFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        StudentWorkCreateFragment target = (StudentWorkCreateFragment) fragment;
        Bundle args = target.getArguments();
        target.schoolId = args.getString("school_id");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
        StudentWorkCreateFragment target = (StudentWorkCreateFragment) fragment;
        // root must be the inflated View, or the cast throws.
        View view = (View) root;
        target.subjectItem = view.findViewById(R.id.subject);
        target.timingReleaseItem = view.findViewById(R.id.timming_release);
        target.typeItem = view.findViewById(R.id.type);
        target.resultVisibleItem = view.findViewById(R.id.result_visible);
        // Any id absent from the inflated layout leaves its field null.
        target.scoreVisibleItem = view.findViewById(R.id.score_visible);
    }

}
