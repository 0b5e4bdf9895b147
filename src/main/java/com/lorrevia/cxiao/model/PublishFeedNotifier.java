/*
 * Maps a publish response to a PublishResult and, when it succeeded, announces the publish with
 * two local broadcasts. isOk becomes the result's ready flag. The unique message uuids in the
 * response body are collected, then PUBLISH_FEED_OK and PUBLISH_NEW_FEED are sent in that order,
 * each carrying those ids when any exist. An unsuccessful response returns the result with no
 * broadcast.
 */
package com.lorrevia.cxiao.model;

import android.content.Intent;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class PublishFeedNotifier implements io.reactivex.functions.Function<ApiResponse<MessageResponse>, FeedRepository.PublishResult> {
    final FeedRepository.FeedPublishObservable owner;

    PublishFeedNotifier(FeedRepository.FeedPublishObservable owner) {
        this.owner = owner;
    }

    @Override
    public FeedRepository.PublishResult apply(ApiResponse<MessageResponse> result) throws Exception {
        // PublishResult is an inner class of FeedRepository, so it is created through the owner's
        // repository instance.
        FeedRepository.PublishResult publishResult = owner.repository.new PublishResult();
        publishResult.setReady(result.isOk());
        publishResult.setResult(result);

        if (publishResult.isReady()) {
            MessageResponse body = result.getBody();
            // A null body or null message list leaves ids null, so both broadcasts still go out,
            // just without ids.
            List<Notice> messages = body != null ? body.getMessages() : null;
            ArrayList<String> ids = null;
            if (messages != null && !messages.isEmpty()) {
                for (Notice notice : messages) {
                    // Null and deleted notices are skipped, as are blank uuids. Uuids "u1", "u1",
                    // "", "u2" give ["u1", "u2"].
                    if (notice == null || notice.isDeleted()) {
                        continue;
                    }

                    String u = notice.getMsgUuid();
                    if (StringUtils.isBlank(u)) {
                        continue;
                    }

                    // ids is created lazily, so it stays null until the first notice that
                    // qualifies.
                    if (ids == null || !ids.contains(u)) {
                        if (ids == null) {
                            ids = new ArrayList<>();
                        }

                        ids.add(u);
                    }
                }
            }

            String[] idv = ids == null ? null : ids.toArray(new String[ids.size()]);
            Intent publishedIntent = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_FEED_OK");
            // With no qualifying ids the intent gets no "ids" extra at all, rather than an empty
            // array.
            if (idv != null && idv.length > 0) {
                publishedIntent.putExtra("ids", idv);
            }

            // LocalBroadcastManager only reaches receivers registered with it in this process, and
            // sendBroadcast returns before they run.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(owner.repository.context).sendBroadcast(publishedIntent);

            Intent newFeedIntent = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_NEW_FEED");
            // The same idv array is put into both intents.
            if (idv != null && idv.length > 0) {
                newFeedIntent.putExtra("ids", idv);
            }

            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(owner.repository.context).sendBroadcast(newFeedIntent);
        }

        return publishResult;
    }
}
