/*
 * Fills a PersonInfoFragment from its arguments. groupNo and currentUserId are plain strings,
 * while member is an AGroupMember that IntentExtras.decode rebuilds from the "a_group_member"
 * string and its "::type" companion entry.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

public final class GroupMemberFragmentBinder implements ArgumentBinder {

    @Override
    public void bindArguments(Object fragment) {
        PersonInfoFragment target = (PersonInfoFragment) fragment;
        Bundle args = target.getArguments();
        target.groupNo = args.getString("group_no");
        String rawData = args.getString("a_group_member");
        // Decoding runs only when the encoded member is present; otherwise member is not assigned,
        // and currentUserId is still read afterwards.
        if (rawData != null) {
            String type = args.getString("a_group_member::type");
            target.member = (AGroupMember) IntentExtras.decode(rawData, type, null, null);
        }
        target.currentUserId = args.getString("come_from_person_info_id");
    }

    @Override
    public void bindViews(Object fragment, Object root) {
    }

}
