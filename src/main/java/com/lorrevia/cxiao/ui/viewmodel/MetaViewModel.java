/*
 * Fetches metadata entries by type and school id from the meta repository, returning a new
 * resource attached to this view model on every call.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMeta;

import java.util.List;

public class MetaViewModel extends BaseViewModel {

    public ResourceViewModel<List<AMeta>> loadMeta(String type, String schoolId) {
        ResourceViewModel<List<AMeta>> ret = ServiceLocator.metaRepository().fetchMetas(type, schoolId);
        ret.attach(this);
        return ret;
    }
}
