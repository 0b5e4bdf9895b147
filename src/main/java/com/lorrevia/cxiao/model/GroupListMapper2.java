package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupListResponse;

import java.util.List;

import g.b.d.g_2;
import g.b.n;

class GroupListMapper2 implements g_2<ApiResponse<GroupListResponse>, n<? extends List<AGroup>>> {

  final GroupListCacheTask task;

  GroupListMapper2(GroupListCacheTask task) {
    this.task = task;
  }

  /**
   * The response is discarded. The remote call only triggers a reload from the task's local
   * observable.
   */
  @Override public n<? extends List<AGroup>> apply(ApiResponse<GroupListResponse> groupsApiResponse) {
    return task.createLocalObservable();
  }
}
