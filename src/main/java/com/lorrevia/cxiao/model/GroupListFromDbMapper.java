/*
 * Looks up one stored subject by key for the current owner and returns it wrapped in a
 * GroupWrapper inside a list.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.GroupWrapper;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.content.Exam;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

class GroupListFromDbMapper implements Function<String, List<AGroup>> {

  final GroupListByIdLoader loader;

  GroupListFromDbMapper(GroupListByIdLoader loader) {
    this.loader = loader;
  }

  @Override public List<AGroup> apply(String groupId) throws Exception {
    List<AGroup> groups = new ArrayList<>();
    Exam subject = app.cursor.DaoFactory.getDao(SubjectDao.class)
        .findByKey(loader.repository.createOwnerInfo(), groupId)
        .load();
    // A missing subject gives an empty list rather than null, so the result holds zero or one
    // group.
    if (subject != null) {
      groups.add(new GroupWrapper(subject));
    }
    return groups;
  }
}
