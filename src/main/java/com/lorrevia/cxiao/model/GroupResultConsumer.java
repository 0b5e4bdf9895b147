/*
 * Stores the group info carried by a group-info response as a member record, under the owner info
 * given at construction, through the owning GroupLoader3's repository.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupInfoResponse;

import io.reactivex.functions.Consumer;

class GroupResultConsumer implements Consumer<ApiResponse<GroupInfoResponse>> {

    final GroupLoader3 owner;
    final OwnerInfo params;

    GroupResultConsumer(GroupLoader3 owner, OwnerInfo params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void accept(ApiResponse<GroupInfoResponse> response) {
        GroupInfoResponse body = response.getBody();
        if (body == null) {
            return;
        }
        GroupInfo info = body.getGroupInfo();
        if (info == null) {
            return;
        }
        owner.repository.saveMember(params, info);
    }
}
