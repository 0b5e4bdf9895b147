/*
 * A Consumer<OwnerInfo> that, for each owner info it receives, asks the FileDao from DaoFactory to
 * count by that owner. Nothing is passed back to the caller.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.FileDao;

import app.cursor.DaoFactory;
import io.reactivex.functions.Consumer;

class FeedEventPoster implements Consumer<OwnerInfo> {

    final FeedRepository repository;
    FeedEventPoster(FeedRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(OwnerInfo ownerInfo) throws Exception {
        DaoFactory.getDao(FileDao.class).count(ownerInfo);
    }
}
