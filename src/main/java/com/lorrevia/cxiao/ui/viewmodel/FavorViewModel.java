/*
 * Works like the comment list: one favor-list resource is created from the first MsgInfo's msgUuid
 * and attached. loadFavors reloads it with each new MsgInfo, and addFavor pages the same object.
 * addFavor therefore depends on loadFavors having run first.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.FeedRepository;
import com.lorrevia.cxiao.model.entity.MsgInfo;

public class FavorViewModel extends BaseViewModel {

    private FeedRepository.FeedFavorListData favor;

    public ResourceViewModel<ListData<AFavor>> loadFavors(MsgInfo value) {

        if (favor == null) {
            FeedRepository.FeedFavorListData h = ServiceLocator.getFeedRepository()
                    .newFavorListData(value.getMsgUuid());
            h.attach(this);
            favor = h;
        }
        favor.reload(value);
        return favor;
    }

    public ResourceViewModel<ListData<AFavor>> addFavor(MsgInfo subjectNo) {
        // There is no list until loadFavors has run, so a call before it fails.
        if (favor == null)
            throw new IllegalStateException();
        favor.loadNextPage(subjectNo);
        return favor;
    }
}
