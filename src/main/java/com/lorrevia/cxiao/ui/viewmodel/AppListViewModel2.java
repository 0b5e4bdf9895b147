/*
 * Exposes one app-list load: it asks the app repository for apps by a fixed pair of ids plus the
 * requested group type, and attaches the returned resource to this view model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AApp;

import java.util.List;

public class AppListViewModel2 extends BaseViewModel {

    public ResourceViewModel<List<AApp>> loadApps(String groupType) {
        ResourceViewModel<List<AApp>> rvm = ServiceLocator.appRepository().getAppsByIds(
                new String[]{String.valueOf(1), String.valueOf(2)},
                new String[]{groupType});
        rvm.attach(this);
        return rvm;
    }
}
