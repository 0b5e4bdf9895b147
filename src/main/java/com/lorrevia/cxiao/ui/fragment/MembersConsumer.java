/*
 * Hands freshly loaded group members, together with the member list captured at construction, to
 * the work-order fragment's syncSelection.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.List;

import io.reactivex.functions.Consumer;

class MembersConsumer implements Consumer<List<AGroupMember>> {
  final WorkOrderMemberFragment fragment;
  final List members;

  MembersConsumer(WorkOrderMemberFragment fragment, List members) {
    this.fragment = fragment;
    this.members = members;
  }

  @Override
  public void accept(List<AGroupMember> data) throws Exception {
    fragment.syncSelection(data, members);
  }
}
