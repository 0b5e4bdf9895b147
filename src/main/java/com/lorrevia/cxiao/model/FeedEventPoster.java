package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.FileDao;

import app.cursor.q;
import g.b.d.f_2;

class FeedEventPoster implements f_2<OwnerInfo> {

    final FeedRepository repository;
    FeedEventPoster(FeedRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(OwnerInfo ownerInfo) throws Exception {
        q.a(FileDao.class).count(ownerInfo);
    }
}
