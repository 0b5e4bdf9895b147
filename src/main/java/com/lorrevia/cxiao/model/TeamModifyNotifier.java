package com.lorrevia.cxiao.model;

import android.content.Intent;

import com.lorrevia.cxiao.model.entity.ApiResponse;

class TeamModifyNotifier implements g.b.d.f_2<ApiResponse> {

    final GroupCall owner;

    TeamModifyNotifier(GroupCall owner) {
        this.owner = owner;
    }

    @Override
    public void accept(ApiResponse msg) throws Exception {
        Intent broadcastIntent = new Intent("com.lorrevia.cxiao.rel.action.MODIFY_TEAM");
        b.n.a.b_2.a(owner.repository.context).a(broadcastIntent);
    }
}
