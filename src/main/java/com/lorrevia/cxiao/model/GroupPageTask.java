/*
 * Loads a group's member summary as an AttendanceSet, either from the group service or from a
 * per-user cache. The remote path saves each response under a key built from app type, group
 * number and school id. The local path reads that same key back, so both paths produce their
 * result through GroupMemberSummaryMapper.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.GroupMemberSummaryMapper;
import com.lorrevia.cxiao.model.typeref.ResponseTokenH;

class GroupPageTask extends ResourceViewModel<AttendanceSet> {
        final GroupRepository repository;
        final GroupFilter filter;

        GroupPageTask(GroupRepository repository, GroupFilter filter) {
            this.repository = repository;
            this.filter = filter;
        }

        @Override
        protected io.reactivex.Observable<AttendanceSet> createRemoteObservable() {
            // The cache key here must be built from the same three filter fields as in
            // createLocalObservable, or the local read will not find what this path saved.
            return dataSource.groupApi()
                    .getMembers(filter)
                    .subscribeOn(schedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new PersistentCacheConsumer(repository.getCurrentUserId(),
                            repository.groupUserKey(filter.getAppType(),
                                    filter.getGroupNo(), filter.getSchoolId())))
                    .map(new GroupMemberSummaryMapper());
        }

        @Override
        protected io.reactivex.Observable<AttendanceSet> createLocalObservable() {
            // The type from ResponseTokenH tells the cache reader which response type to rebuild,
            // and CastMapper adapts the result for GroupMemberSummaryMapper.
            return RequestFactory.fetchCached(repository.context,
                    repository.getCurrentUserId(), repository.groupUserKey(filter.getAppType(),
                            filter.getGroupNo(), filter.getSchoolId()),
                    new ResponseTokenH().getType())
                    .subscribeOn(schedulers.background())
                    .map(new CastMapper())
                    .map(new GroupMemberSummaryMapper());
        }
    }
