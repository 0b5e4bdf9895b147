/*
 * Requests the app list from the app repository for a single fixed id and returns the resulting
 * resource after attaching it to this view model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AApp;

import java.util.List;

public class AppListViewModel extends BaseViewModel {

    public ResourceViewModel<List<AApp>> getApps() {
        ResourceViewModel<List<AApp>> ret = ServiceLocator.appRepository().getAppsByIds(new String[] { String.valueOf(2) });
        ret.attach(this);
        return ret;
    }
}
