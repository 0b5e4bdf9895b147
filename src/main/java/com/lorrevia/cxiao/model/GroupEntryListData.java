package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;

import io.reactivex.Observable;

/**
 * Provides the group ids of the team list from local data only.
 */
class GroupEntryListData extends ResourceViewModel<GroupRepository.GroupIds> {
    final GroupRepository repository;

    GroupEntryListData(GroupRepository _repository) {
        repository = _repository;
    }

    /**
     * if there were no local data.
     * emit a empty list.
     *
     * @return data from db
     */
    @Override
    protected Observable<GroupRepository.GroupIds> createLocalObservable() {
        // GroupEntriesCallable turns a missing team list into an empty one, so an empty result is
        // still emitted.
        return Observable
                .fromCallable(new GroupEntriesCallable(this))
                .subscribeOn(schedulers.io())
                .map(new GroupListToResultMapper(this));
    }
}
