/*
 * Requests apps from the app repository for two fixed ids, one of which is the single id
 * AppListViewModel uses, and returns the resource attached to this view model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AApp;

import java.util.List;

public class AppRecommendViewModel extends BaseViewModel {

    public ResourceViewModel<List<AApp>> loadRecommendApps() {
        ResourceViewModel<List<AApp>> ret = ServiceLocator.appRepository().getAppsByIds(new String[] { String.valueOf(1),
                String.valueOf(2)});
        ret.attach(this);
        return ret;
    }
}
