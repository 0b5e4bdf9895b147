/*
 * Builds one SectionGroup per appointment category, each holding that category's places wrapped as
 * ModelWrapper entries. A missing body or category list gives an empty list rather than null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.bean.base.ItemGroup;
import com.lorrevia.cxiao.bean.base.KeyValue;
import com.lorrevia.cxiao.feed.ModelWrapper;
import com.lorrevia.cxiao.feed.SectionGroup;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.PlaceAppointmentResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class GroupListMapper
  implements Function<ApiResponse<PlaceAppointmentResponse>, List<ItemGroup>> {

  @Override
  public List<ItemGroup> apply(ApiResponse<PlaceAppointmentResponse> response)
    throws Exception {
    PlaceAppointmentResponse result = response.getBody();
    if (result == null) {
      return new ArrayList<>();
    }
    List<PlaceAppointmentResponse.AppointmentCategory> appointmentCategories
      = result.getPlaceAppointmentCategories();
    List<ItemGroup> list = new ArrayList<>();
    if (appointmentCategories == null) {
      return list;
    }
    for (PlaceAppointmentResponse.AppointmentCategory category : appointmentCategories) {
      SectionGroup sectionItem = new SectionGroup();
      sectionItem.setTitle(category.getName());
      // The category name becomes the section title and the category type becomes its id.
      sectionItem.setId(category.getType());
      List<PlaceAppointmentResponse.AppointmentPlace> places = category.getPlaces();
      // A null place list becomes an empty one, so the category still yields a section with no
      // items instead of being dropped. Categories themselves are not null-checked, so each entry
      // must be non-null.
      if (places == null) {
        places = new ArrayList<>();
      }
      // The list is typed as KeyValue, so each ModelWrapper added to it must be a KeyValue.
      List<KeyValue> list1 = new ArrayList<>();
      for (PlaceAppointmentResponse.AppointmentPlace place : places) {
        list1.add(new ModelWrapper(place));
      }
      sectionItem.setItems(list1);
      list.add(sectionItem);
    }
    return list;
  }
}
