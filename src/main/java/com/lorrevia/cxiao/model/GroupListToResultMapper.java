package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.GroupMemberDetail;

import java.util.List;

import g.b.d.g_2;

/**
 * Reduces the loaded member details to GroupIds through GroupRepository.parseGroupIds.
 */
class GroupListToResultMapper implements g_2<List<GroupMemberDetail>, GroupRepository.GroupIds> {
    final GroupEntryListData task;

    GroupListToResultMapper(GroupEntryListData _task) {
        task = _task;
    }

    @Override
    public GroupRepository.GroupIds apply(List<GroupMemberDetail> groupMemberDetails) {
        return task.repository.parseGroupIds(groupMemberDetails);
    }
}
