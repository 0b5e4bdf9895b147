/*
 * Loads the team list from the group repository for GroupEntryListData's local stream.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.GroupMemberDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class GroupEntriesCallable implements Callable<List<GroupMemberDetail>> {
    final GroupEntryListData task;

    GroupEntriesCallable(GroupEntryListData _task) {
        task = _task;
    }

    @Override
    public List<GroupMemberDetail> call() {
        List<GroupMemberDetail> results = task.repository.loadTeamList();
        // A null list becomes an empty list, because RxJava's fromCallable fails the stream when
        // the callable returns null.
        return results != null ? results : new ArrayList<GroupMemberDetail>();
    }
}
