/*
 * Sends an in-process local broadcast with the MODIFY_TEAM action for every response it receives,
 * whatever the content, using the repository's context.
 */
package com.lorrevia.cxiao.model;

import android.content.Intent;

import com.lorrevia.cxiao.model.entity.ApiResponse;

class TeamModifyNotifier implements io.reactivex.functions.Consumer<ApiResponse> {

    final GroupCall owner;

    TeamModifyNotifier(GroupCall owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ApiResponse msg) throws Exception {
        Intent broadcastIntent = new Intent("com.lorrevia.cxiao.rel.action.MODIFY_TEAM");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(owner.repository.context).sendBroadcast(broadcastIntent);
    }
}
