package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupHolder;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

/**
 * @brief GroupRepository - 提交群组请求
 */

class GroupRequestLoader extends ResourceViewModel<ApiResponse> {

    final GroupRepository repository;
    final GroupHolder request;

    GroupRequestLoader(GroupRepository repository, GroupHolder request) {
        super();
        this.repository = repository;
        this.request = request;
    }

    @Override
    protected io.reactivex.Observable<ApiResponse> createRemoteObservable() {
        // GroupMemberSaver runs only after TopRespConsumer and ResponseCheckConsumer, so local
        // group info is written from a response that has passed both steps.
        return dataSource.groupApi().modifyGroup(this.request).subscribeOn(schedulers.io())
                .doOnNext(new TopRespConsumer())
                .doOnNext(new ResponseCheckConsumer())
                .doOnNext(repository.new GroupMemberSaver(request, repository.createOwnerInfo()));
    }
}
