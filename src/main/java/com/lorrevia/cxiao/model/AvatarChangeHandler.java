/*
 * Runs after a profile update. When the response is OK and the task asked for notification, it
 * sends an in-app local broadcast carrying the updated user's id as "person_id", using the
 * repository's context.
 */
package com.lorrevia.cxiao.model;

import android.content.Intent;

import com.lorrevia.cxiao.model.entity.ApiResponse;

class AvatarChangeHandler implements io.reactivex.functions.Consumer<ApiResponse> {
    final ChildAvatarTask task;

    AvatarChangeHandler(ChildAvatarTask childAvatarTask) {
        this.task = childAvatarTask;
    }

    @Override
    public void accept(ApiResponse apiResponse) throws Exception {
        if (apiResponse.isOk() && this.task.notify) {
            Intent intent = new Intent("com.lorrevia.cxiao.rel.action.CHANGE_AVATAR_OF_MY_CHILD");
            intent.putExtra("person_id", this.task.request.getUserId());
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.task.repository.context).sendBroadcast(intent);
        }
    }
}
