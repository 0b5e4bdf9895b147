/*
 * Wraps each non-null SubjectInfo of a SubjectList body in a NameWrapper. A missing body, or a
 * missing or empty subject list, gives null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.NameWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SubjectInfo;
import com.lorrevia.cxiao.model.entity.SubjectList;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ItemListMapper implements Function<ApiResponse<SubjectList>, List<NameWrapper>> {
  @Override
  public List<NameWrapper> apply(ApiResponse<SubjectList> apiResponse) throws Exception {
    SubjectList subjectList = apiResponse.getBody();
    if (subjectList == null) return null;

    List<SubjectInfo> subjects = subjectList.getSubjects();
    if (subjects == null || subjects.isEmpty()) return null;

    ArrayList<NameWrapper> list = new ArrayList<>();

    for (SubjectInfo info : subjects) {
      // Null entries are dropped, so a list holding only nulls gives an empty list, not null.
      if (info == null) continue;
      list.add(new NameWrapper(info));
    }
    return list;
  }
}
