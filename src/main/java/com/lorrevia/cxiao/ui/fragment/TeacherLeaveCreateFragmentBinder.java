/*
 * Binds the five preference rows of a TeacherLeaveCreateFragment (type, approval, registrant,
 * start and end time) and decodes an optional AGroup argument.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class TeacherLeaveCreateFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        TeacherLeaveCreateFragment arg = (TeacherLeaveCreateFragment) target;
        arg.teacherTypeItem = (PrefItemView) ((View) view).findViewById(R.id.pref_teacher_leave_type);
        arg.approvalItem = (PrefItemView) ((View) view).findViewById(R.id.pref_teacher_leave_approval);
        arg.registrantItem = (PrefItemView) ((View) view).findViewById(R.id.pref_teacher_leave_registrant);
        // The start and end time rows are separate views; this binder sets no relation between
        // them, such as start preceding end.
        arg.startTimeItem = (PrefItemView) ((View) view).findViewById(R.id.pref_teacher_leave_startime);
        arg.endTimeItem = (PrefItemView) ((View) view).findViewById(R.id.pref_teacher_leave_endtime);
    }

    @Override
    public void bindArguments(Object target) {
        TeacherLeaveCreateFragment arg = (TeacherLeaveCreateFragment) target;
        Bundle bundle = arg.getArguments();
        String _A_GROUP = bundle.getString("a_group");
        // The group is decoded with the type name under "a_group::type" only when "a_group" is
        // present; otherwise the field is not assigned.
        if (_A_GROUP != null) {
            arg.group = (AGroup) IntentExtras.decode(_A_GROUP, bundle.getString("a_group::type"), null, null);
        }
    }
}
