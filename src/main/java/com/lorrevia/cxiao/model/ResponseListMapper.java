/*
 * Turns a sub-group list response into GroupDetailWrapper objects, one per group, in response
 * order.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.SubGroupInfo;
import com.lorrevia.cxiao.model.entity.SubGroupList;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class ResponseListMapper implements Function<ApiResponse<SubGroupList>, List<GroupDetailWrapper>> {
    final GroupRepository.TeamModelData repositoryCallback;

    ResponseListMapper(GroupRepository.TeamModelData repositoryCallback) {
        this.repositoryCallback = repositoryCallback;
    }

    @Override
    public List<GroupDetailWrapper> apply(ApiResponse<SubGroupList> listApiResponse) throws Exception {
        // A null body or a null group list yields a new empty list rather than null. For a body
        // with three groups, the result holds three wrappers in the same order.
        if (listApiResponse.getBody() != null && listApiResponse.getBody().getGroups() != null) {
            List<SubGroupInfo> groups = listApiResponse.getBody().getGroups();
            List<GroupDetailWrapper> result = new ArrayList<>();
            for (SubGroupInfo group : groups) {
                result.add(new GroupDetailWrapper(group));
            }
            return result;
        } else {
            return new ArrayList<>();
        }
    }
}
