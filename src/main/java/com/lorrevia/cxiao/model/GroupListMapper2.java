/*
 * Switches a stream from a remote group list response to whatever
 * GroupListCacheTask.createLocalObservable returns.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupListResponse;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

class GroupListMapper2 implements Function<ApiResponse<GroupListResponse>, ObservableSource<? extends List<AGroup>>> {

  final GroupListCacheTask task;

  GroupListMapper2(GroupListCacheTask task) {
    this.task = task;
  }

  @Override public ObservableSource<? extends List<AGroup>> apply(ApiResponse<GroupListResponse> groupsApiResponse) {
    // The response is never read; its arrival alone triggers the switch.
    return task.createLocalObservable();
  }
}
