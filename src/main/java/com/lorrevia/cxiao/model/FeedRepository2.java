/*
 * Builds view models that page timetable and group messages from the timetable API, plus Rx
 * consumers that act on message responses. Each paged loader fills a request object from the
 * strings given to its constructor and, for a later page, a pagination time taken from the item
 * passed in. It then runs the API call on RxSchedulers.scheduler(), passes the response through
 * TopRespConsumer and ResponseCheckConsumer, maps it to list items and hands them to a consumer
 * built with that loader. Each loader's fetchList returns its own items list. The repository's
 * context is shared by every loader and by PublishBroadcaster's broadcasts.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;
import android.content.Intent;

import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ExtraInfo;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupHistoryQuery;
import com.lorrevia.cxiao.model.entity.MessageQueryRequest;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.TimeTable;
import com.lorrevia.cxiao.model.entity.UserTimeTableList;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.FeedListMapper;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class FeedRepository2 extends BaseModel {
    /**
     * Given to every loader built by the factories below and used by PublishBroadcaster to reach
     * LocalBroadcastManager.
     */
    private Context context;

    public FeedRepository2(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new FeedsLoader bound to this repository; nothing is cached here, so
     * callers keep the instance they need.
     */
    public ResourceViewModel<List<AFeed>> loadFeeds(String str) {
        return new FeedsLoader(this, str);
    }

    public ResourceViewModel<Boolean> fetchFlag(String str) {
        return new ParsedResponseLoader(this, str);
    }

    public FeedItemLoader newFeedLoader(String str, String str2) {
        return new FeedItemLoader(context, str, str2);
    }

    public GroupItemLoader newItemLoader(String str, String str2) {
        return new GroupItemLoader(context, str, str2);
    }

    /**
     * Arguments go in order to target, category, subject and ownerId, which fillMessageQuery sends
     * as group number, timetable unique id, user type and user unique id.
     */
    public FeedPageLoader newPageLoader(String str, String str2, String str3, String str4) {
        return new FeedPageLoader(context, str, str2, str3, str4);
    }

    /**
     * Pages a group's timetable messages through listTimeTableMessages; one buildRequest serves
     * the first page and later pages, differing only in the flag given to FeedListConsumer.
     */
    public class FeedItemLoader extends PagedListViewModel<AFeed, GroupHistoryQuery> {
        private String groupId;
        private String ownerId;
        /**
         * Returned as is by fetchList; this class never writes to it itself, so its content
         * depends on the consumer given this loader in buildRequest.
         */
        List<AFeed> items = new ArrayList();

        FeedItemLoader(Context context, String str, String str2) {
            super(context);
            this.groupId = str;
            this.ownerId = str2;
        }

        @Override
        protected List<AFeed> fetchList() {
            return items;
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFeed> listData, GroupHistoryQuery groupHistoryQuery) {
            // First page: with a null item no pagination time is set, so the query keeps whatever
            // pagination time it already holds.
            fillHistoryQuery(groupHistoryQuery, null);
            return buildRequest(groupHistoryQuery, true);
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFeed> listData, GroupHistoryQuery groupHistoryQuery, AFeed aFeed) {
            fillHistoryQuery(groupHistoryQuery, aFeed);
            // A later page passes false where the first page passes true; both flags go to
            // FeedListConsumer together with this loader.
            return buildRequest(groupHistoryQuery, false);
        }

        private io.reactivex.Observable<List<AFeed>> buildRequest(GroupHistoryQuery groupHistoryQuery, boolean z) {
            // A doOnNext consumer that throws ends the stream with onError, so a response rejected
            // by TopRespConsumer or ResponseCheckConsumer never reaches FeedListMapper or
            // FeedListConsumer.
            return dataSource.timetableApi().listTimeTableMessages(groupHistoryQuery).subscribeOn(RxSchedulers.scheduler()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).map(new FeedListMapper()).doOnNext(new FeedListConsumer(this, z));
        }

        private void fillHistoryQuery(GroupHistoryQuery groupHistoryQuery, AFeed aFeed) {
            // The ownerId field is sent as the query's type and groupId as its group number.
            groupHistoryQuery.setType(ownerId);
            groupHistoryQuery.setGroupNo(groupId);
            if (aFeed != null) {
                // The item's Date is preferred; only when it is null is the display-time string
                // parsed as GMT. If neither yields a Date the pagination time is left as it was;
                // for a Date whose getTime() is 1700000000000, paginationTime becomes
                // 1700000000000L.
                Date displayTimeObj = aFeed.getDisplayTimeObj();
                if (displayTimeObj == null) {
                    displayTimeObj = DisplayFormatter.parseGmt(aFeed.getDisplayTime());
                }
                if (displayTimeObj != null) {
                    groupHistoryQuery.setPaginationTime(Long.valueOf(displayTimeObj.getTime()));
                }
            }
        }
    }

    /**
     * Pages timetable entries from querySpecifyMessages and turns them into ExtraInfo rows with
     * ResponseToItemsMapper; the first page and later pages go to two different consumers built
     * with this loader.
     */
    public class GroupItemLoader extends PagedListViewModel<ExtraInfo, MessageUserRequest> {
        private String groupId;
        private String keyword;
        List<ExtraInfo> items = new ArrayList();

        GroupItemLoader(Context context, String str, String str2) {
            super(context);
            this.groupId = str;
            this.keyword = str2;
        }

        @Override
        protected List<ExtraInfo> fetchList() {
            return items;
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<ExtraInfo> listData, MessageUserRequest messageUserRequest) {
            // By position in fillUserRequest's parameters, groupId is sent as user type and
            // keyword as user unique id.
            fillUserRequest(messageUserRequest, this.groupId, keyword, null);
            return buildRequest(messageUserRequest).doOnNext(new HolderListSetter(this));
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<ExtraInfo> listData, MessageUserRequest messageUserRequest, ExtraInfo extraInfo) {
            fillUserRequest(messageUserRequest, this.groupId, keyword, extraInfo);
            return buildRequest(messageUserRequest).doOnNext(new HolderListAppender(this));
        }

        private io.reactivex.Observable<List<ExtraInfo>> buildRequest(MessageUserRequest messageUserRequest) {
            return dataSource.timetableApi().querySpecifyMessages(messageUserRequest).subscribeOn(RxSchedulers.scheduler()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).map(new ResponseToItemsMapper());
        }

        private void fillUserRequest(MessageUserRequest messageUserRequest, String str, String str2, ExtraInfo extraInfo) {
            // This fixed app type is the same value FeedPageLoader sends.
            messageUserRequest.setAppType("1024");
            messageUserRequest.setUserType(str);
            messageUserRequest.setUserUniqueId(str2);
            if (extraInfo != null) {
                // ResponseToItemsMapper copies each TimeTable's url into ExtraInfo's url, so that
                // value is what gets parsed here as a GMT time; if parsing yields null, the
                // request gets no pagination time.
                Date paginationTime = DisplayFormatter.parseGmt(extraInfo.getUrl());
                if (paginationTime != null) {
                    messageUserRequest.setPaginationTime(Long.valueOf(paginationTime.getTime()));
                }
            }
        }
    }

    /**
     * Pages a user's timetable history through getUserTimeTableHistories; like GroupItemLoader it
     * hands the first page and later pages to two different consumers.
     */
    public class FeedPageLoader extends PagedListViewModel<AFeed, MessageQueryRequest> {
        private String category;
        private String ownerId;
        private String subject;
        private String target;
        List<AFeed> items = new ArrayList();

        FeedPageLoader(Context context, String str, String str2, String str3, String str4) {
            super(context);
            this.target = str;
            this.category = str2;
            this.subject = str3;
            this.ownerId = str4;
        }

        @Override
        protected List<AFeed> fetchList() {
            return items;
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFeed> listData, MessageQueryRequest messageQueryRequest) {
            fillMessageQuery(messageQueryRequest, null);
            return buildRequest(messageQueryRequest).doOnNext(new FeedsAssigner(this));
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFeed> listData, MessageQueryRequest messageQueryRequest, AFeed aFeed) {
            fillMessageQuery(messageQueryRequest, aFeed);
            return buildRequest(messageQueryRequest).doOnNext(new FeedsAppender(this));
        }

        private io.reactivex.Observable<List<AFeed>> buildRequest(MessageQueryRequest messageQueryRequest) {
            // Same pipeline shape as the other loaders (scheduler, the two response checks, then
            // mapping), with the mapper built for this loader.
            return dataSource.timetableApi().getUserTimeTableHistories(messageQueryRequest).subscribeOn(RxSchedulers.scheduler()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).map(new FeedPageMapper(this));
        }

        private void fillMessageQuery(MessageQueryRequest messageQueryRequest, AFeed aFeed) {
            messageQueryRequest.setAppType("1024");
            messageQueryRequest.setGroupNo(target);
            messageQueryRequest.setTimeTableUniqueId(category);
            messageQueryRequest.setUserType(subject);
            messageQueryRequest.setUserUniqueId(ownerId);
            if (aFeed != null) {
                // Same pagination rule as FeedItemLoader: the item's Date first, then its
                // display-time string parsed as GMT, and no pagination time if both are null.
                Date displayTimeObj = aFeed.getDisplayTimeObj();
                if (displayTimeObj == null) {
                    displayTimeObj = DisplayFormatter.parseGmt(aFeed.getDisplayTime());
                }
                if (displayTimeObj != null) {
                    messageQueryRequest.setPaginationTime(Long.valueOf(displayTimeObj.getTime()));
                }
            }
        }
    }

    /**
     * The 1024 loader's page mapper: FeedListMapper's mapping, made for the loader it is given.
     */
    static class FeedPageMapper extends FeedListMapper {
        /**
         * FeedPageMapper declares no methods, so mapping is FeedListMapper's unchanged; this field
         * records the loader it was made for.
         */
        final FeedPageLoader loader;

        FeedPageMapper(FeedPageLoader loader) {
            this.loader = loader;
        }
    }

    /**
     * The OwnerInfo is handed to CacheSaveConsumer, whose store hook receives an OwnerInfo along
     * with each response.
     */
    class CacheSaveObserver extends CacheSaveConsumer<MessageResponse> {
        CacheSaveObserver(OwnerInfo ownerInfo) {
            super(ownerInfo);
        }

        @Override
        public void store(MessageResponse messageResponse, OwnerInfo ownerInfo) throws Exception {
            // A null or empty message list is skipped; otherwise the whole list goes to the feed
            // repository with a null argument and the flags false and true.
            if (messageResponse.getMessages() != null && !messageResponse.getMessages().isEmpty()) {
                FeedRepository2.this.settings.feedRepository().handleFeedList(messageResponse.getMessages(), ownerInfo, null, false, true);
            }
        }
    }

    class PublishBroadcaster implements io.reactivex.functions.Consumer<ApiResponse<MessageResponse>> {
        @Override
        public void accept(ApiResponse<MessageResponse> apiResponse) throws Exception {
            // Nothing is broadcast unless the body is present, the response is ok and it carries
            // at least one message.
            if (apiResponse.getBody() != null && apiResponse.isOk() && apiResponse.getBody().getMessages() != null && !apiResponse.getBody().getMessages().isEmpty()) {
                List<Notice> messages = apiResponse.getBody().getMessages();
                // The set drops deleted notices, blank uuids and duplicates: notices with uuids A,
                // A and a deleted B yield ids {A}. The array order follows HashSet iteration, not
                // message order.
                HashSet hashSet = new HashSet();
                for (Notice notice : messages) {
                    if (!notice.isDeleted() && !StringUtils.isBlank(notice.getMsgUuid())) {
                        hashSet.add(notice.getMsgUuid());
                    }
                }
                String[] strArr = (String[]) hashSet.toArray(new String[0]);
                // Tell listeners which published feeds changed
                Intent intent = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_FEED_OK");
                // Both broadcasts are sent even when no uuid survives; only the ids extra is left
                // out then.
                if (strArr.length > 0) {
                    intent.putExtra("ids", strArr);
                }
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // A second action carrying the same ids array follows the first.
                Intent intent2 = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_NEW_FEED");
                if (strArr.length > 0) {
                    intent2.putExtra("ids", strArr);
                }
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            }
        }
    }

    /**
     * Turns a timetable list response into ExtraInfo rows, one per TimeTable in list order.
     */
    private class ResponseToItemsMapper implements io.reactivex.functions.Function<ApiResponse<UserTimeTableList>, List<ExtraInfo>> {
        @Override
        public List<ExtraInfo> apply(ApiResponse<UserTimeTableList> apiResponse) throws Exception {
            UserTimeTableList userTimeTableList = apiResponse.getBody();
            // A missing body, a null list or an empty list all give a new empty list, never null.
            if (userTimeTableList == null || userTimeTableList.getUserTimeTables() == null || userTimeTableList.getUserTimeTables().isEmpty()) {
                return new ArrayList();
            }
            ArrayList arrayList = new ArrayList();
            for (TimeTable timeTable : userTimeTableList.getUserTimeTables()) {
                ExtraInfo extraInfo = new ExtraInfo();
                // Field mapping: content to title, url to url (later parsed as the pagination
                // time), group number to label, unique id to subtitle.
                extraInfo.setTitle(timeTable.getContent());
                extraInfo.setUrl(timeTable.getUrl());
                extraInfo.setLabel(timeTable.getGroupNo());
                extraInfo.setSubtitle(timeTable.getUniqueId());
                arrayList.add(extraInfo);
            }
            return arrayList;
        }
    }
}
