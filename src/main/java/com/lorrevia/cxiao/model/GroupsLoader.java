/*
 * Loads the user's groups. The group API response is cached under "Groups" for the current user
 * and passed to SaveGroupSubscriber. It is then replaced by the groups that CachedGroupsMapper
 * reads from the local database for classId. The remote result is therefore the locally stored
 * rows, not the response list.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import java.util.List;

/**
 * @brief GroupRepository - Groups数据获取
 */

class GroupsLoader extends ResourceViewModel<List<AGroup>> {

    final GroupRepository repository;
    final OwnerInfo database;
    final String classId;

    GroupsLoader(GroupRepository repository, OwnerInfo database, String classId) {
        super();
        this.repository = repository;
        this.database = database;
        this.classId = classId;
    }

    @Override
    protected io.reactivex.Observable<List<AGroup>> createRemoteObservable() {
        // switchMap follows both doOnNext steps, so the database read starts only after the
        // response has been cached and handed to SaveGroupSubscriber. A newer response drops any
        // earlier read still running.
        return dataSource.groupApi().getUserGroups().subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(), "Groups"))
                .doOnNext(repository.new SaveGroupSubscriber(repository.createOwnerInfo()))
                .switchMap(new CachedGroupsMapper(this));
    }
}
