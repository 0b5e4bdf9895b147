/*
 * Receives an AGroup and opens StudentEvaluationCreateFragment for it, with one preselected person
 * built from the ScreenInfo's group user and an empty team list. The owning fragment then finishes
 * with a null result.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.model.entity.ScreenInfo;
import com.lorrevia.cxiao.model.entity.UserInfo2;
import com.lorrevia.cxiao.ui.RouteActivity;

import lib.args.extras.codec.IntentExtras;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class GroupPickConsumer implements Consumer<AGroup> {
    final ZxingScannerFragment owner;
    final ScreenInfo info;

    GroupPickConsumer(ZxingScannerFragment owner, ScreenInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void accept(AGroup group) throws Exception {
        // Only the name and user id are copied from the group user into a new UserInfo2, which
        // GroupMemberWrapper wraps as the single list entry.
        UserInfo2 data = new UserInfo2();
        data.setName(info.getGroupUser().getName());
        data.setUserId(info.getGroupUser().getUserId());
        GroupMemberWrapper user = new GroupMemberWrapper(data);
        List<GroupMemberWrapper> users = new ArrayList<>();
        users.add(user);
        Intent intent = RouteActivity.newIntent(owner.getContext(), StudentEvaluationCreateFragment.class);
        IntentExtras.put(intent, "a_group", group);
        IntentExtras.put(intent, "extra_peopel_list", users);
        IntentExtras.put(intent, "EXTRA_TEAM_LIST", new ArrayList());
        owner.startActivity(intent);
        owner.finishWithResult((Intent) null);
    }
}
