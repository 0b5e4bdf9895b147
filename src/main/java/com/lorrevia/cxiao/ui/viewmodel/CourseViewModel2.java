/*
 * Builds appraisal requests and record queries for the record repository. queryRecords forwards
 * its filters directly, while the two other methods wrap a single appraisal item or group in a
 * nested AppraiseSubmitRequest and send it through submitRequest. Every result is attached to this
 * view model and returned; nothing is cached.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.entity.AppraiseGroup;
import com.lorrevia.cxiao.model.entity.AppraiseItem;
import com.lorrevia.cxiao.model.entity.AppraiseSubmitRequest;

import java.util.ArrayList;
import java.util.List;

public class CourseViewModel2 extends BaseViewModel {

    public ResourceViewModel<PagedResult> queryRecords(String schoolId, String groupId,
                                                        Long recordType, String catalogName, String value) {
        ResourceViewModel<PagedResult> v = ServiceLocator.recordRepository().fetchDetailByTimeAndType(schoolId, groupId, recordType, catalogName, value);
        v.attach(this);
        return v;
    }

    /**
     * Fills the group-result branch: the request holds a group result, which holds an items
     * request carrying the school id as group number and a one-element list with appraiseItem. No
     * item result is set.
     */
    public ResourceViewModel<PagedResult> queryRecordsByNode(String nodeCode, String schoolId, AppraiseItem appraiseItem) {
        List<AppraiseItem> items = new ArrayList<>();
        items.add(appraiseItem);

        AppraiseSubmitRequest request = new AppraiseSubmitRequest();

        AppraiseSubmitRequest.AppraiseGroupResultRequest result = new AppraiseSubmitRequest.AppraiseGroupResultRequest();

        AppraiseSubmitRequest.AppraiseItemsRequest group = new AppraiseSubmitRequest.AppraiseItemsRequest();
        // schoolId goes into the group-number slot of the items request.
        group.setGroupNo(schoolId);
        group.setItems(items);

        result.setGroup(group);


        request.setAppraiseCatagoryCode(nodeCode);
        request.setGroupResult(result);

        ResourceViewModel<PagedResult> v = ServiceLocator.recordRepository().submitRequest(request);
        v.attach(this);
        return v;
    }

    /**
     * Mirrors queryRecordsByNode on the other branch: it fills the item result, with memberId as
     * unique id and a one-element list holding appraiseGroup, and leaves the group result unset.
     */
    public ResourceViewModel<PagedResult> queryRecordsByMember(String nodeCode, String memberId,
                                                           AppraiseGroup appraiseGroup) {

        List<AppraiseGroup> groups = new ArrayList<>();
        groups.add(appraiseGroup);

        AppraiseSubmitRequest request = new AppraiseSubmitRequest();


        AppraiseSubmitRequest.AppraiseItemRequest item = new AppraiseSubmitRequest.AppraiseItemRequest();

        AppraiseSubmitRequest.AppraiseGroupRequest gr = new AppraiseSubmitRequest.AppraiseGroupRequest();
        gr.setGroups(groups);
        gr.setUniqueId(memberId);
        item.setItem(gr);

        request.setAppraiseCatagoryCode(nodeCode);
        request.setItemResult(item);

        ResourceViewModel<PagedResult> v = ServiceLocator.recordRepository().submitRequest(request);
        v.attach(this);
        return v;
    }
}
