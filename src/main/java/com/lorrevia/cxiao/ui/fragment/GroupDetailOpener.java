/*
 * Once a group lookup succeeds, opens StudentEvaluationCreateFragment in a RouteActivity with the
 * first returned group and a one-element list holding the picked member, flags it as coming from a
 * parent, then closes the picker fragment with a null result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.ui.RouteActivity;

import java.util.ArrayList;
import java.util.List;

class GroupDetailOpener extends ResponseObserver<List<AGroup>> {
    final GroupMemberPickerFragment fragment;
    final Object member;

    GroupDetailOpener(GroupMemberPickerFragment groupMemberPickerFragment, Object member) {
        fragment = groupMemberPickerFragment;
        this.member = member;
    }

    @Override
    public void onSuccess(List<AGroup> aGroups) {
        // A null or empty result does nothing, so the picker stays open.
        if (aGroups == null || aGroups.isEmpty()) {
            return;
        }
        AGroup group = aGroups.get(0);
        Intent intent = RouteActivity.createIntent(fragment.getContext(),
                StudentEvaluationCreateFragment.class);
        List members = new ArrayList();
        // member must be an AGroupMember or this cast throws ClassCastException.
        members.add((AGroupMember) member);
        lib.args.extras.codec.IntentExtras.put(intent, "a_group", group);
        lib.args.extras.codec.IntentExtras.put(intent, "extra_peopel_list", members);
        intent.putExtra("EXTRA_IS_FROM_PARENT", true);
        // The next screen is started before the picker finishes itself.
        fragment.startActivity(intent);
        fragment.finishWithResult((Intent) null);
    }
}
