/*
 * Turns evaluation categories into a raw List of up to two nested lists, praise first and
 * improvement second. toItems flattens each group into a NamedValue heading per named category,
 * followed by an EvaluationAdapter for each of its medals. A null or empty group is left out, so
 * the outer list can hold zero, one or two entries, and position alone does not say which group an
 * entry is.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.EvaluationAdapter;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.EvaluationCategories;
import com.lorrevia.cxiao.model.entity.EvaluationCategory;
import com.lorrevia.cxiao.util.StringUtils;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MessageGroupMapper implements Function<ApiResponse<EvaluationCategories>, List> {
  @Override
  public List apply(ApiResponse<EvaluationCategories> response) {
    EvaluationCategories categories = response.getBody();

    if (categories == null) return null;

    List<EvaluationCategory> worsenCategories = categories.getImprovementCategories();
    List<EvaluationCategory> praiseCategories = categories.getPraiseCategories();
    List list = new ArrayList();

    // Example: with no praise and three improvement categories, the result is a one-element list
    // holding the improvement items.
    if (!(praiseCategories == null || praiseCategories.isEmpty()))
      list.add(toItems(praiseCategories));
    if (!(worsenCategories == null || worsenCategories.isEmpty()))
      list.add(toItems(worsenCategories));

    return list;
  }

  /**
   * The parameter name notwithstanding, this flattens both the praise group and the improvement
   * group.
   */
  private List toItems(List<EvaluationCategory> worsenCategories) {
    List items = new ArrayList();

    for (EvaluationCategory c : worsenCategories) {

      if (c == null) continue;

      List<EvaluationCategory.Medal> praiseDTOS = c.getMedals();
      String name = c.getName();

      // A blank name skips only the heading; that category's medals are still added, so they
      // follow the previous heading.
      if (!StringUtils.isBlank(name)) {
        NamedValue namv = new NamedValue();
        namv.setName(name);
        items.add(namv);
      }

      if (praiseDTOS == null || praiseDTOS.isEmpty()) continue;

      for (EvaluationCategory.Medal praiseDTO : praiseDTOS) {
        items.add(new EvaluationAdapter(praiseDTO));
      }
    }
    return items;
  }
}
