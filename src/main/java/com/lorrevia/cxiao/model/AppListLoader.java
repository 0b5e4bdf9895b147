/*
 * Loads an app list on a background call. It reads score rows for the requested ids, ordered by
 * sort. It keeps each distinct non-blank app id in first-seen order, together with the sort order
 * of the first row for that id. It then loads the matching app records, sorts them with
 * AppRepository.AppOrderComparator and wraps each one in an AppAdapter. When any stage yields
 * nothing, it returns the task's cached result instead. The ids, filter ids and repository come
 * from the owning AppListTask, and the OwnerInfo is fixed when the loader is built.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.feed.AppAdapter;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.AppInfo;
import com.lorrevia.cxiao.model.content.GroupSetting;
import com.lorrevia.cxiao.model.dao.RecordDao;
import com.lorrevia.cxiao.model.dao.ScoreDao;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class AppListLoader implements Callable<List<AApp>> {
    final AppListTask owner;
    final OwnerInfo cache;

    AppListLoader(AppListTask appListTask, OwnerInfo ownerInfo) {
        this.owner = appListTask;
        this.cache = ownerInfo;
    }

    @Override
    public List<AApp> call() throws Exception {
        List<GroupSetting> list;
        List list2;
        // A null filter reads every row for the ids; otherwise queryPage also narrows the rows by
        // filterIds.
        if (this.owner.filterIds == null) {
            list = (List) app.cursor.DaoFactory.getDao(ScoreDao.class).queryAll(this.cache, this.owner.ids, "sort ASC").load();
        } else {
            list = (List) app.cursor.DaoFactory.getDao(ScoreDao.class).queryPage(this.cache, this.owner.ids, this.owner.filterIds, "sort ASC").load();
        }
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = null;
            HashMap hashMap = null;
            // Example: rows with app ids "7", "", "3", "7" give the list ["7", "3"]; the blank id
            // and the repeated "7" are skipped.
            for (GroupSetting groupSetting : list) {
                String appId = groupSetting.getAppId();
                if (!StringUtils.isBlank(appId) && (arrayList == null || !arrayList.contains(appId))) {
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(appId);
                }
            }
            if (arrayList != null && !arrayList.isEmpty()) {
                // This loop uses the same skip rules as the one above, so the map gets one entry
                // for each collected id and the comparator sorts by rank here, not by list
                // position.
                for (GroupSetting groupSetting2 : list) {
                    String appId2 = groupSetting2.getAppId();
                    if (!StringUtils.isBlank(appId2) && (hashMap == null || !hashMap.containsKey(appId2))) {
                        if (hashMap == null) {
                            hashMap = new HashMap();
                        }
                        hashMap.put(appId2, groupSetting2.getSortOrder());
                    }
                }
                List list3 = (List) app.cursor.DaoFactory.getDao(RecordDao.class).query(this.cache, (String[]) arrayList.toArray(new String[arrayList.size()])).load();
                if (list3 != null && !list3.isEmpty()) {
                    Collections.sort(list3, this.owner.repository.new AppOrderComparator(hashMap, arrayList));
                    // The list is cleared only after the sort, because the comparator holds this
                    // same list.
                    arrayList.clear();
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = list3.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(new AppAdapter((AppInfo) it.next()));
                    }
                    return arrayList2;
                }
                arrayList.clear();
                list.clear();
                list2 = (List) this.owner.getCachedResult();
            } else {
                list2 = (List) this.owner.getCachedResult();
            }
        } else {
            list2 = (List) this.owner.getCachedResult();
        }
        return list2;
    }
}
