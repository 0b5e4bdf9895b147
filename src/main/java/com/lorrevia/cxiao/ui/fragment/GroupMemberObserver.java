/*
 * Applies a loaded group member to the person info screen only when the member is non-null and has
 * a non-blank user id. The member is stored on the fragment before its card is built with the map
 * given at construction.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.HashMap;

class GroupMemberObserver extends ResponseObserver<AGroupMember> {
  final PersonInfoFragment parent;
  final HashMap memberMap;

  GroupMemberObserver(PersonInfoFragment parent, HashMap memberMap) {
    this.parent = parent;
    this.memberMap = memberMap;
  }

  @Override
  public void onSuccess(AGroupMember member) {
    if (member != null && !StringUtils.isBlank(member.getUserId())) {
      parent.member = member;
      parent.buildMemberCard(member, memberMap);
    }
  }
}
