/*
 * Creates AppListTask instances for app-id lookups and provides the comparator that AppListLoader
 * uses to order the loaded app records. The one-argument lookup passes no filter, so the loader
 * reads every score row for those ids.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AApp;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.content.AppInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AppRepository extends BaseModel {
    private Context context;

    public AppRepository(Context context) {
        this.context = context;
    }

    public ResourceViewModel<List<AApp>> getAppsByIds(String[] strArr) {
        return getAppsByIds(strArr, null);
    }

    /**
     * strArr holds the app ids and strArr2 the filter ids; the task constructor takes them in the
     * reverse order.
     */
    public ResourceViewModel<List<AApp>> getAppsByIds(String[] strArr, String[] strArr2) {
        return new AppListTask(this, strArr2, strArr);
    }

    // Orders by sort rank, then by app order; without ranks, by position in the id list.
    class AppOrderComparator implements Comparator<AppInfo> {
        /**
         * Positions of app ids, used only when sortRank is null or empty.
         */
        private ArrayList<String> order;
        private Map<String, Integer> sortRank;

        public AppOrderComparator(Map<String, Integer> map, ArrayList<String> arrayList) {
            this.sortRank = map;
            this.order = arrayList;
        }

        @Override
        public int compare(AppInfo appInfo, AppInfo appInfo2) {
            Map<String, Integer> map = this.sortRank;
            int i = 1;
            int i2 = 0;
            // Without ranks, the earlier index comes first; an id missing from order has index -1
            // and so sorts before all listed ids.
            if (map == null || map.isEmpty()) {
                int indexOf = this.order.indexOf(appInfo.getAppId());
                int indexOf2 = this.order.indexOf(appInfo2.getAppId());
                if (indexOf >= indexOf2) {
                    i = indexOf == indexOf2 ? 0 : 1;
                } else {
                    i = -1;
                }
                return i;
            }
            // A missing rank counts as 0 on either side. Example: ranks {"9": 1, "3": 2, "7": 2}
            // put 9 first, then 3 before 7 by the numeric id compare below.
            Integer num = this.sortRank.get(appInfo.getAppId());
            if (num == null) {
                num = 0;
            }
            Integer num2 = this.sortRank.get(appInfo2.getAppId());
            if (num2 != null) {
                i2 = num2.intValue();
            }
            if (num.intValue() < i2) {
                return -1;
            }
            if (num.intValue() > i2) {
                return 1;
            }
            // Equal ranks fall to the numeric app id; a null or non-numeric id makes parseInt
            // throw NumberFormatException, ending the sort.
            return Integer.compare(Integer.parseInt(appInfo.getAppId()), Integer.parseInt(appInfo2.getAppId()));
        }
    }
}
