/*
 * Ignores the group list response it receives and returns the local observable of the given list
 * model data. Used where an ObservableSource is expected, this lets a remote call be followed by a
 * local read.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupListResponse;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.List;

class GroupListMapper implements Function<ApiResponse<GroupListResponse>, ObservableSource<? extends List<AGroup>>> {
    final GroupRepository.GroupListModelData data;

    GroupListMapper(GroupRepository.GroupListModelData data) {
        this.data = data;
    }

    @Override
    public ObservableSource<? extends List<AGroup>> apply(ApiResponse<GroupListResponse> listApiResponse) {
        return data.createLocalObservable();
    }
}
