/*
 * Loads a user's groups from the network or from the local database. The remote path fetches the
 * user's groups and caches the raw response under "Groups" for the current user. It then saves the
 * groups through the repository and switches to the stream that GroupListMapper2 returns. The
 * local path queries SubjectDao rows for the owner and table, narrowed by groupId when it is not
 * blank, and maps them to AGroup objects.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import app.cursor.DaoFactory;
import app.cursor.OperationFactory;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

class GroupListCacheTask extends ResourceViewModel<List<AGroup>> {

    GroupListCacheTask(GroupRepository repository, String groupId, OwnerInfo owner, String tableName) {
        this.repository = repository;
        this.groupId = groupId;
        this.ownerInfo = owner;
        this.tableName = tableName;
    }

    @Override
    protected Observable<List<AGroup>> createRemoteObservable() {
        return dataSource.groupApi().getUserGroups()
                .subscribeOn(RxSchedulers.background())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(), "Groups"))
                .doOnNext(repository.new SaveGroupSubscriber(repository.createOwnerInfo()))
                .switchMap(new GroupListMapper2(this));

    }

    @Override
    protected Observable<List<AGroup>> createLocalObservable() {
        Callable<List<Exam>> groups;

        // A blank or null groupId queries all rows. Both branches build the same operation and
        // order by _id ascending.
        if (!StringUtils.isBlank(this.groupId)) {
            groups = DaoFactory.getDao(SubjectDao.class).queryRange(
                    ownerInfo, OperationFactory.createOperation(ownerInfo, this.tableName, String.valueOf(2))
                    , this.groupId, "_id ASC").toCallable();
        } else {
            groups = DaoFactory.getDao(SubjectDao.class).queryBy(
                    ownerInfo, OperationFactory.createOperation(ownerInfo, this.tableName, String.valueOf(2))
                    , "_id ASC").toCallable();
        }
        return Observable.fromCallable(groups).subscribeOn(RxSchedulers.background()).map(new GroupsFromItemsMapper());
    }

    final GroupRepository repository;
    final String groupId;
    final OwnerInfo ownerInfo;
    final String tableName;
}
