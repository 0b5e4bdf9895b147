/*
 * Groups group settings by app id into the shared resultMap of its CursorMapLoader owner, then
 * queries every Exam row for the distinct group numbers it collected. MemberMapper later reads the
 * same map and clears it, so this step must run first in the chain. For the settings (A,g1),
 * (B,g1), (A,g2), the map becomes A:[g1,g2] and B:[g1], and the query gets [g1,g2].
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.content.GroupSetting;
import com.lorrevia.cxiao.model.dao.SubjectDao;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

class GroupIdsMapper implements Function<List<GroupSetting>, ObservableSource<List<Exam>>> {

    final CursorMapLoader owner;

    GroupIdsMapper(CursorMapLoader ctx) {
        owner = ctx;
    }

    @Override
    public ObservableSource<List<Exam>> apply(List<GroupSetting> groupSettings) throws Exception {
        List<String> groupIds = new ArrayList<>();
        // With no settings, the same query still runs, with an empty id array. The stream
        // therefore still emits a result instead of ending empty.
        if (groupSettings == null || groupSettings.isEmpty()) {
            return Observable.fromCallable(app.cursor.DaoFactory.getDao(SubjectDao.class)
                    .queryAll(owner.repository.createOwnerInfo(), groupIds.toArray(new String[groupIds.size()])).callable(true))
                    .subscribeOn(owner.schedulers.io());
        }
        for (GroupSetting groupSetting : groupSettings) {
            String uid = groupSetting.getAppId();
            // Lists accumulate across settings. A repeated (app id, group number) pair appears
            // twice in its map list but only once in groupIds.
            List<String> idList = (List<String>) owner.resultMap.get(uid);
            if (idList == null) {
                idList = new ArrayList<>();
                owner.resultMap.put(uid, idList);
            }
            String groupId = groupSetting.getGroupNo();
            idList.add(groupId);
            if (!groupIds.contains(groupId)) {
                groupIds.add(groupId);
            }
        }
        return Observable.fromCallable(app.cursor.DaoFactory.getDao(SubjectDao.class)
                .queryAll(owner.repository.createOwnerInfo(), groupIds.toArray(new String[groupIds.size()])).callable(true))
                .subscribeOn(owner.schedulers.io());
    }
}
