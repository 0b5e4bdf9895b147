/*
 * On subscription, builds the SubGroupInfo for TeamCreateFragment's team from its current name,
 * cover URL, team id and members, then emits it.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.SubGroupInfo;

import java.util.ArrayList;
import java.util.List;

class GroupMemberSubscriber implements io.reactivex.ObservableOnSubscribe<SubGroupInfo> {

    final TeamCreateFragment fragment;

    GroupMemberSubscriber(TeamCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<SubGroupInfo> emitter) throws Exception {
        // Trimmed, so leading and trailing spaces never reach the request; namePref.getValue must
        // not return null here.
        final String name = fragment.namePref.getValue().trim();

        final SubGroupInfo groupInfo = new SubGroupInfo();
        groupInfo.setLogo(fragment.avatarUrl);
        groupInfo.setGroupNo(fragment.teamId);
        groupInfo.setName(name);

        // Each member becomes a new GroupUser holding only its group number, user type and unique
        // id.
        final List<GroupUser> members = new ArrayList<>();
        for (AGroupMember member : fragment.members) {
            final GroupUser userInfo2 = new GroupUser();
            userInfo2.setGroupNo(member.getGroupNo());
            userInfo2.setUserType(member.getUserType());
            userInfo2.setUserUniqueId(member.getUserUniqueId());
            members.add(userInfo2);
        }
        groupInfo.setSubGroupMembers(members);
        // Emits one item and never calls onComplete, so subscribers get a single value and no
        // completion signal.
        emitter.onNext(groupInfo);
    }
}
