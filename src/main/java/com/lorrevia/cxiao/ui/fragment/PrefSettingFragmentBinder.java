/*
 * Prepares a GroupMemberFragment from three string arguments. It also binds a row container, five
 * preference rows and a count-picker view stub.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;

import inject.args.binder.api.ArgumentBinder;

public final class PrefSettingFragmentBinder implements ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        final GroupMemberFragment finalTarget = (GroupMemberFragment) target;
        Bundle args = finalTarget.getArguments();
        // title, school_id and group_type each map to a field of the same meaning, and each reads
        // as null when its key is absent.
        String titleRawData = args.getString("title");
        finalTarget.title = titleRawData;
        String schoolIdRawData = args.getString("school_id");
        finalTarget.schoolId = schoolIdRawData;
        String groupTypeRawData = args.getString("group_type");
        finalTarget.groupType = groupTypeRawData;
    }

    @Override
    public void bindViews(Object target, Object source) {
        final GroupMemberFragment finalTarget = (GroupMemberFragment) target;
        // container is cast to LinearLayout and each row to PrefItemView. A view of another class
        // throws ClassCastException, and a missing id leaves its field null.
        finalTarget.container = (LinearLayout) ((View) source).findViewById(R.id.pref_container);
        finalTarget.coverPref = (PrefItemView) ((View) source).findViewById(R.id.pref_cover);
        finalTarget.namePref = (PrefItemView) ((View) source).findViewById(R.id.pref_name);
        finalTarget.addSchoolPref = (PrefItemView) ((View) source).findViewById(R.id.pref_add_school);
        finalTarget.campusNamePref = (PrefItemView) ((View) source).findViewById(R.id.pref_campusName);
        finalTarget.gradeTypePref = (PrefItemView) ((View) source).findViewById(R.id.pref_gradeType);
        // countPickerStub is looked up as a ViewStub, so it must not yet be inflated when this
        // runs.
        finalTarget.countPickerStub = (ViewStub) ((View) source).findViewById(R.id.vb_count_picker);
    }
}
