/*
 * Turns the loaded member list into GroupRepository.GroupIds through the repository's
 * parseGroupIds; it is the last step of GroupEntryListData's local stream.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.GroupMemberDetail;

import java.util.List;

import io.reactivex.functions.Function;

class GroupListToResultMapper implements Function<List<GroupMemberDetail>, GroupRepository.GroupIds> {
    final GroupEntryListData task;

    GroupListToResultMapper(GroupEntryListData _task) {
        task = _task;
    }

    @Override
    public GroupRepository.GroupIds apply(List<GroupMemberDetail> groupMemberDetails) {
        return task.repository.parseGroupIds(groupMemberDetails);
    }
}
