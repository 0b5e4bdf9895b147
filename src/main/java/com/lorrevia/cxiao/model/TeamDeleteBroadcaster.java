package com.lorrevia.cxiao.model;

import android.content.Intent;

import com.lorrevia.cxiao.model.entity.ApiResponse;

import g.b.d.f_2;

/**
 * Sends the DELETE_TEAM intent using the owning task's repository context, once for each response
 * that reaches it.
 */
class TeamDeleteBroadcaster implements f_2<ApiResponse> {
    @Override
    public void accept(ApiResponse result) throws Exception {
        Intent intent = new Intent("com.lorrevia.cxiao.rel.action.DELETE_TEAM");
        b.n.a.b_2.a(owner.repository.context).a(intent);
    }

    TeamDeleteBroadcaster(TeamDeleteTask owner) {
        this.owner = owner;
    }

    final TeamDeleteTask owner;
}
