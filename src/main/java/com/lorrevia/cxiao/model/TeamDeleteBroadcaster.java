/*
 * When a team-delete response arrives, sends a local broadcast with the DELETE_TEAM action so that
 * listeners in the same process can react. The response content is ignored.
 */
package com.lorrevia.cxiao.model;

import android.content.Intent;

import com.lorrevia.cxiao.model.entity.ApiResponse;

import io.reactivex.functions.Consumer;

class TeamDeleteBroadcaster implements Consumer<ApiResponse> {
    @Override
    public void accept(ApiResponse result) throws Exception {
        Intent intent = new Intent("com.lorrevia.cxiao.rel.action.DELETE_TEAM");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(owner.repository.context).sendBroadcast(intent);
    }

    TeamDeleteBroadcaster(TeamDeleteTask owner) {
        this.owner = owner;
    }

    final TeamDeleteTask owner;
}
