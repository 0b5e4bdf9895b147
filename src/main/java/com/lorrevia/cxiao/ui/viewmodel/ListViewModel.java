/*
 * Supplies list data for the screen and submits a campus form. Three list methods return item
 * resources: two come from the list repository and one from a locally built GroupLoader.
 * submitForm fills a SchoolGradeType from its string arguments, sets it on the form, and then asks
 * the tag repository to create the group. Every method attaches its resource to this view model,
 * and no state is kept between calls.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDetail;
import com.lorrevia.cxiao.model.entity.GroupRelation;
import com.lorrevia.cxiao.model.entity.SchoolGradeType;
import com.lorrevia.cxiao.util.DisplayFormatter;

import java.util.List;

public class ListViewModel extends BaseViewModel {

    public ResourceViewModel<List<SimpleItemAdapter>> fetchList(String value) {
        ResourceViewModel<List<SimpleItemAdapter>> dao = ServiceLocator.getListRepository().loadTeachingTimes(value);
        dao.attach(this);
        return dao;

    }

    /**
     * Builds the loader directly, passing this view model as owner and value as the key that is
     * split into items.
     */
    public ResourceViewModel<List<SimpleItemAdapter>> loadListAsync(String value) {
        ResourceViewModel<List<SimpleItemAdapter>> dao = new GroupLoader(this, value);
        dao.attach(this);
        return dao;
    }

    /**
     * Like fetchList, but it reads grade types instead of teaching times.
     */
    public ResourceViewModel<List<SimpleItemAdapter>> refreshList(String value) {
        ResourceViewModel<List<SimpleItemAdapter>> dao = ServiceLocator.getListRepository().loadGradeTypes(value);
        dao.attach(this);
        return dao;
    }

    public ResourceViewModel<ApiResponse<GroupRelation>> submitForm(GroupDetail formEntity, String productId, String shopNo,
                                                                    String userId) {
        // productId becomes the id, shopNo becomes the name, and userId becomes the school id. For
        // example, "42" sets the id from the string "42", while "abc" leaves it unset.
        SchoolGradeType gradeType = new SchoolGradeType();
        // A non-numeric productId leaves the id unset instead of failing. Name and school
        // id are always set.
        if(DisplayFormatter.isNumeric(productId))
            gradeType.setIdFromString(productId);
        gradeType.setName(shopNo);
        gradeType.setSchoolId(userId);
        // The form is changed in place before it is sent, so the caller's GroupDetail carries the
        // new campus afterwards.
        formEntity.setSchoolCampus(gradeType);

        ResourceViewModel<ApiResponse<GroupRelation>> dao = ServiceLocator.getTagRepository()
                .createGroupModel(formEntity);
        dao.attach(this);
        return dao;
    }
}
