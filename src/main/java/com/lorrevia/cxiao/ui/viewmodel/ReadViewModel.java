/*
 * Returns a newly attached unread-list resource from the feed repository on each call.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMRead;

import java.util.List;

public class ReadViewModel extends BaseViewModel {

    public ResourceViewModel<List<AMRead>> loadReads() {
        ResourceViewModel<List<AMRead>> dao = ServiceLocator.getFeedRepository().newUnreadListData();
        dao.attach(this);
        return dao;
    }
}
