/*
 * Serves per-account remind-time settings. Loading and saving are returned as ResourceViewModel
 * tasks built around this repository. RemindTimeCallback forwards the notices from a stored
 * message response to the feed repository.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.feed.ResourceAdapter;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;

import java.util.List;

public class WorkOrderRepository extends BaseModel {

    final Context context;

    public WorkOrderRepository(Context context) {
        this.context = context;
    }

    /**
     * For account u1 this yields WorkOrder/RemindTime/u1, so each account has its own key.
     */
    final String remindTimeKey(String account) {
        return String.format("WorkOrder/RemindTime/%s", account);
    }

    public ResourceViewModel<List<ResourceAdapter>> loadRemindTimes(String account) {
        return new ItemListTask(this, account);
    }

    public ResourceViewModel<Boolean> setRemindTime(String account, String time) {
        return new GroupSaveCall(this, account, time);
    }

    /**
     * A cache-save consumer whose store step hands the notices of a MessageResponse to the feed
     * repository for the given owner.
     */
    class RemindTimeCallback extends CacheSaveConsumer<MessageResponse> {

        RemindTimeCallback(OwnerInfo ownerInfo) {
            super(ownerInfo);
        }

        @Override
        public void store(MessageResponse body, OwnerInfo ownerInfo) throws Exception {
            List<Notice> messages = body.getMessages();
            // A null or empty notice list returns early, so handleFeedList is called only with at
            // least one notice.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            WorkOrderRepository.this.settings.feedRepository().handleFeedList(messages, ownerInfo, null, true, true);
        }
    }
}
