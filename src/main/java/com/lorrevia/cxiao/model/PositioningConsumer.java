/*
 * Reacts to a group-creation response by sending two local broadcasts through the loader's
 * repository context: one carries the new group number, the next is the CREATE_GROUP_OK that
 * GroupRepository's group list model listens for.
 */
package com.lorrevia.cxiao.model;

import android.content.Intent;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupRelation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

class PositioningConsumer implements io.reactivex.functions.Consumer<ApiResponse<GroupRelation>> {
    final GroupRelationLoader owner;

    PositioningConsumer(GroupRelationLoader repository) {
        this.owner = repository;
    }

    @Override
    public void accept(ApiResponse<GroupRelation> response) {
        // A failed response sends neither broadcast.
        if (response.isOk()) {
            GroupRelation relation = response.getBody();
            // Stays empty when the body or its group is null, so the extra is still present.
            String key = "";
            if (null != relation && null != relation.getGroup()) {
                key = relation.getGroup().getGroupNo();
            }
            Intent intent = new Intent("com.lorrevia.cxiao.rel.action.CREATE_POSITIONING");
            intent.putExtra("extra_group_no", key);
            LocalBroadcastManager.getInstance(owner.repository.context).sendBroadcast(intent);

            intent = new Intent("com.lorrevia.cxiao.rel.action.CREATE_GROUP_OK");
            LocalBroadcastManager.getInstance(owner.repository.context).sendBroadcast(intent);
        }
    }
}
