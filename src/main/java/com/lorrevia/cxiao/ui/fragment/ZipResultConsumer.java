/*
 * Consumes a zipped result where index 0 must be a List of sections and index 1 a HashMap of
 * members, or the casts throw. Both go to applySections before the footer count is set from the
 * captured query result's source name.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.AttendanceSet;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;

class ZipResultConsumer implements Consumer<Object[]> {
    final GroupMemberTabFragment owner;
    final AttendanceSet queryResult;

    ZipResultConsumer(GroupMemberTabFragment owner, AttendanceSet queryResult) {
        this.owner = owner;
        this.queryResult = queryResult;
    }

    @Override
    public void accept(Object[] objects) throws Exception {
        List chapters = (List) objects[0];
        HashMap memberMap = (HashMap) objects[1];

        owner.applySections(chapters, memberMap);
        owner.setFooterCount(queryResult.getSourceName());
    }
}
