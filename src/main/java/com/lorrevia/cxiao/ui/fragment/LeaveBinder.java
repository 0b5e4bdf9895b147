/*
 * bindViews fills three preference rows and the content field from the given view. bindArguments
 * then decodes each optional argument on its own. A missing group does not stop the member from
 * being read.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

/**
 * Binds LeaveFragment's rows and text field, then reads an optional group and an optional
 * group member.
 */
public final class LeaveBinder implements ArgumentBinder {
    @Override
    public void bindViews(Object target, Object source) {
        LeaveFragment studentLeaveFragment = (LeaveFragment) target;
        View v = (View) source;
        studentLeaveFragment.leavePeopleItem = (PrefItemView) v.findViewById(R.id.leave_people);
        studentLeaveFragment.leaveTypeItem = (PrefItemView) v.findViewById(R.id.leave_type);
        studentLeaveFragment.approverItem = (PrefItemView) v.findViewById(R.id.approver);
        // feed_content must be a ContentEditText here, not a plain EditText.
        studentLeaveFragment.contentEdit = (ContentEditText) v.findViewById(R.id.feed_content);
    }

    @Override
    public void bindArguments(Object target) {
        LeaveFragment studentLeaveFragment = (LeaveFragment) target;
        Bundle _bundle = studentLeaveFragment.getArguments();
        String _text = null;
        // group is decoded from its text and the a_group::type name only when the text exists.
        // Otherwise it is left unassigned.
        if ((_text = _bundle.getString("a_group")) != null) {
            studentLeaveFragment.group = (AGroup) IntentExtras.deserialize(_text, _bundle.getString("a_group::type"), null, null);
        }
        // The next test assigns _text again before reading it, so the member check never sees the
        // group's text.
        _text = null;
        if ((_text = _bundle.getString("a_group_member")) != null) {
            // Like the group, member is decoded only when a_group_member text is present, and is
            // left untouched otherwise.
            studentLeaveFragment.member = (AGroupMember) IntentExtras.deserialize(_text, _bundle.getString("a_group_member::type"), null, null);
        }
    }
}
