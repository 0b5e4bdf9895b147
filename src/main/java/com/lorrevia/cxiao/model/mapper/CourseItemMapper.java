/*
 * Flattens the screen categories of an ApiResponse into one raw List for a sectioned view, with a
 * SectionItem2 header per category followed by a ContentAdapter for each of its places. A missing
 * body or no categories gives null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SchoolScreenCategory;
import com.lorrevia.cxiao.model.entity.SchoolScreenResult;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CourseItemMapper implements Function<ApiResponse<SchoolScreenResult>, List> {

  @Override
  public List apply(ApiResponse<SchoolScreenResult> apiResponse) throws Exception {
    SchoolScreenResult byModuleType = apiResponse.getBody();

    if (byModuleType != null) {

      List<SchoolScreenCategory> schoolScreenCategories = byModuleType.getSchoolScreenCategoryDTOS();
      // Null and empty both give null, while a body whose categories all lack places gives an
      // empty list.
      if (schoolScreenCategories == null || schoolScreenCategories.isEmpty()) return null;

      List items = new ArrayList();

      for (SchoolScreenCategory screen : schoolScreenCategories) {

        if (screen == null) continue;

        List<SchoolScreenCategory.SchoolPlace> schoolPlaces = screen.getSchoolPlaceDTOS();

        // A category with no places is dropped, header included. Example: category A with 2 places
        // and B with none give [header A, place, place].
        if (schoolPlaces == null || schoolPlaces.isEmpty()) continue;
        SectionItem2 s = new SectionItem2();
        s.setLabel(screen.getName());
        items.add(s);

        for (SchoolScreenCategory.SchoolPlace homePageShowDTO : schoolPlaces) {
          // Null places are skipped after the header is already added, so a category whose places
          // are all null still leaves a lone header.
          if (homePageShowDTO == null) continue;
          items.add(new ContentAdapter(homePageShowDTO));
        }
      }
      return items;
    }
    return null;
  }
}
