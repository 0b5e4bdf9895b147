package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;

import java.util.List;

import g.b.k_2;

class GroupListByIdLoader extends ResourceViewModel<List<AGroup>> {

  final GroupRepository repository;
  final String groupId;

  GroupListByIdLoader(GroupRepository repository, String groupId) {
    this.repository = repository;
    this.groupId = groupId;
  }

  /**
   * Local only. The single groupId is looked up in the database, so the list holds zero or one
   * group.
   */
  @Override protected k_2<List<AGroup>> createLocalObservable() {
    return k_2.b(groupId)
        .b(c.d())
        .b(new GroupListFromDbMapper(this));
  }
}
