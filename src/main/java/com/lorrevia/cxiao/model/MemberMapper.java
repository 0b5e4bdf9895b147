/*
 * Builds, for each id in the owner's selectionArgs, the user-name lists that splitUserNames
 * derives from the fetched Exam rows and the group numbers GroupIdsMapper stored under that id in
 * resultMap. Ids with no stored numbers are left out of the result.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.Exam;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

class MemberMapper implements Function<List<Exam>, HashMap<String, UserRepository.UserNameLists>> {
    final CursorMapLoader owner;

    MemberMapper(CursorMapLoader ctx) {
        owner = ctx;
    }

    @Override
    public HashMap<String, UserRepository.UserNameLists> apply(List<Exam> updated) throws Exception {
        HashMap<String, UserRepository.UserNameLists> result = new HashMap<>();
        List<String> groupList;
        for (String groupId : owner.selectionArgs) {
            groupList = (List<String>) owner.resultMap.get(groupId);
            if (groupList == null || groupList.isEmpty()) {
                continue;
            }
            result.put(groupId, owner.repository.splitUserNames(updated, groupList));
        }
        // Clearing the shared map lets the next GroupIdsMapper run start empty instead of
        // appending to stale group numbers.
        owner.resultMap.clear();
        return result;
    }
}
