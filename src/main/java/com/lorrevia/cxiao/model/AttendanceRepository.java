/*
 * Builds the view models behind the attendance screens and handles the result of saving an
 * attendance record. publishFeed marks the query and wraps it in PublishFeedData, whose remote
 * stream calls back into the two inner consumers. AttendanceSyncHandler stores the returned
 * notices through the feed repository. PublishFeedBroadcaster then announces the saved message ids
 * to local receivers, using the Context kept in the constructor.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;
import android.content.Intent;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AAttendanceTimeOrType;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AttendanceQuery;
import com.lorrevia.cxiao.model.entity.GroupDetailResponse;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AttendanceRepository extends BaseModel {

    Context context;

    public AttendanceRepository(Context context) {
        this.context = context;
    }

    /**
     * Builds a per-school cache key; it differs from attendanceTypeKey only in the AttendanceTime
     * segment, so time and type entries for one school never share a key.
     */
    final String attendanceTimeKey(GroupFilter filter) {
        String id = StringUtils.nullToEmpty(filter.getSchoolId());
        return String.format("StudentAttendanceRepository/AttendanceTime/%s", id);
    }

    final String attendanceTypeKey(GroupFilter filter) {
        String id = StringUtils.nullToEmpty(filter.getSchoolId());
        return String.format("StudentAttendanceRepository/AttendanceType/%s", id);
    }

    /**
     * Each call returns a new view model and nothing is cached here, so callers that need one
     * shared instance must keep the returned object.
     */
    public ResourceViewModel<List<AAttendanceTimeOrType>> getAttendanceTimes(GroupFilter filter) {
        return new AttendanceTimeOrTypeTask2(this, filter);
    }

    public ResourceViewModel<AttendanceSet> getAttendanceSummary(GroupFilter filter) {
        return new AttendanceQueryTask(this, filter);
    }

    public ResourceViewModel<List<AAttendanceTimeOrType>> getAttendanceTypes(GroupFilter filter) {
        return new AttendanceTimeOrTypeTask(this, filter);
    }


    /**
     * Save step in the publish stream; it needs an OwnerInfo from the enclosing repository because
     * CacheSaveConsumer hands that owner back to store.
     */
    class AttendanceSyncHandler extends CacheSaveConsumer<GroupDetailResponse> {

        public AttendanceSyncHandler(OwnerInfo owner) {
            super(owner);
        }

        @Override
        public void store(GroupDetailResponse groupDetailResponse, OwnerInfo owner) throws Exception {
            // A response without messages leaves local data untouched rather than calling
            // handleFeedList with nothing.
            if (groupDetailResponse.getMessages() == null || groupDetailResponse.getMessages().isEmpty()) {
                return;
            }

            // Reaches the feed repository through the outer instance's settings, passing a null
            // request and both flags false.
            AttendanceRepository.this.settings.feedRepository().handleFeedList(
                    groupDetailResponse.getMessages(),
                    owner,
                    null,
                    false,
                    false
            );
        }
    }


    /**
     * Runs after the save step in PublishFeedData, so local receivers are notified only once the
     * returned notices have been handed to the feed repository; if that step throws, RxJava ends
     * the stream and no broadcast is sent.
     */
    class PublishFeedBroadcaster implements io.reactivex.functions.Consumer<ApiResponse<GroupDetailResponse>> {
        @Override
        public void accept(ApiResponse<GroupDetailResponse> groupDetailResponseApiResponse) throws Exception {

            // Failed responses send nothing; a successful response with a null body still sends
            // both broadcasts, without ids.
            if (groupDetailResponseApiResponse.isOk()) {
                GroupDetailResponse response = groupDetailResponseApiResponse.getBody();
                List<Notice> messages = response != null ? response.getMessages() : null;
                ArrayList<String> messageIds = null;
                if (messages != null && !messages.isEmpty()) {
                    for (Notice n : messages) {
                        if (n != null && !n.isDeleted()) {
                            String id = n.getMsgUuid();
                            if (!StringUtils.isBlank(id)) {
                                // Keeps the first occurrence of each id in arrival order, for
                                // example notices A, deleted B, A and a blank id give just [A];
                                // the list is created lazily, so it stays null when nothing
                                // qualifies.
                                if (messageIds == null ||
                                        !messageIds.contains(id)) {
                                    if (messageIds == null) {
                                        messageIds = new ArrayList<>();
                                    }
                                    messageIds.add(id);
                                }
                            }
                        }
                    }
                }

                String[] ids = null;
                if (messageIds != null) {
                    ids = new String[messageIds.size()];
                    messageIds.toArray(ids);
                }

                Intent normal = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_FEED_OK");
                // The ids extra is only attached when at least one id was collected; receivers
                // must handle its absence.
                if (ids != null && ids.length > 0) {
                    normal.putExtra("ids", ids);
                }
                // Both broadcasts go through LocalBroadcastManager, so they reach only receivers
                // registered in this app process.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(normal);

                Intent newFeed = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_NEW_FEED");
                if (ids != null && ids.length > 0) {
                    newFeed.putExtra("ids", ids);
                }
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(newFeed);
            }

        }
    }

    /**
     * Mutates the caller's query, setting includeFold to "1" before it is wrapped, so the change
     * is visible to anyone holding the same object.
     */
    public ResourceViewModel<ApiResponse<GroupDetailResponse>> publishFeed(AttendanceQuery attendanceQuery) {
        attendanceQuery.setIncludeFold("1");
        return new PublishFeedData(this, attendanceQuery);
    }

}
