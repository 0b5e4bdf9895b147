/*
 * Hands out the tasks behind the feed screens: publishing and updating messages, titles and object
 * lists by type, timed pinning, read status, settings submits and the paged feed list. Remote
 * results flow through RxJava chains on the io scheduler. Along the way, consumers check each
 * response, write its notices into the feed repository and fill in the list data. FeedListLoader
 * then reads the stored rows back by key. The inner consumers use this model's settings and owner
 * info, so they are created through FeedModel.this.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.feed.DataHolder;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.feed.ScoreListWrapper;
import com.lorrevia.cxiao.feed.SectionItem2;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppraiseDetail;
import com.lorrevia.cxiao.model.entity.GroupUser;
import com.lorrevia.cxiao.model.entity.HomeworkRecordList;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageTimeRecord;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.MessageWrapper;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.SchoolSettingRequest;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.ItemSummary;
import com.lorrevia.cxiao.model.dao.FileDao;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.request.consumer.ValueCallbackConsumer;
import com.lorrevia.cxiao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

public class FeedModel extends BaseModel {
    private final Context context;

    /**
     * Flattens a homework record list into one mixed list: for each record, a SectionItem2
     * labelled with its title, followed by one GroupMemberWrapper per group user. For example,
     * records with 2 and 0 members give [section, member, member, section]. A response that is not
     * ok, a null body or a null record list yields an empty list, not null.
     */
    class AttendanceListMapper implements io.reactivex.functions.Function<ApiResponse<HomeworkRecordList>, List<Object>> {
        @Override
        public List<Object> apply(ApiResponse<HomeworkRecordList> response) throws Exception {
            List<Object> contents = new ArrayList<>();
            if (response.isOk() && response.getBody() != null) {
                HomeworkRecordList results = response.getBody();
                if (results.getHomeWorkRecordInfo() != null) {
                    for (HomeworkRecordList.HomeworkRecordInfo record : results.getHomeWorkRecordInfo()) {
                        SectionItem2 section = new SectionItem2();
                        section.setLabel(record.getTitle());
                        contents.add(section);
                        List<GroupUser> members = record.getGroupUserRelations();
                        if (members != null && !members.isEmpty()) {
                            for (GroupUser gu : members) {
                                contents.add(new GroupMemberWrapper(gu));
                            }
                        }
                    }
                }
            }
            return contents;
        }
    }

    /**
     * Cache step for the specify-messages response. It deletes the stored FileDao row of each
     * returned notice by message uuid, then passes the notices to handleFeedList with both flags
     * false. A null or empty message list leaves the cache untouched.
     */
    private class FeedListSaveObserver extends CacheSaveConsumer<AppraiseDetail> {
        MessageUserRequest request;

        FeedListSaveObserver(OwnerInfo account, MessageUserRequest request) {
            super(account);
            this.request = request;
        }

        @Override
        public void store(AppraiseDetail body, OwnerInfo account) throws Exception {
            List<Notice> notices = body.getMessages();
            if (notices != null && !notices.isEmpty()) {
                for (Notice notice : notices) {
                    app.cursor.DaoFactory.getDao(FileDao.class).delete(account, notice.getMsgUuid());
                }
                // This sets search on the same request object that was sent to the server, before
                // that request reaches handleFeedList.
                this.request.setSearch(true);
                FeedModel.this.settings.feedRepository().handleFeedList(notices, account, this.request, false, false);
            }
        }
    }

    /**
     * Sets the list data's count to the number of returned messages, or to 0 when the body or its
     * message list is null.
     */
    private class ListCountObserver extends ValueCallbackConsumer<AppraiseDetail> {
        ListCountObserver(ListData<AFeed> data) {
            super(data);
        }

        @Override
        protected void onValue(AppraiseDetail body) {
            if (body != null) {
                List<Notice> ln = body.getMessages();
                if (ln != null) {
                    this.listData.setCount(ln.size());
                    return;
                }
            }
            this.listData.setCount(0);
        }
    }

    /**
     * ListData page that also carries a DataHolder meta, which FeedResultConsumer fills in from
     * the appraise record.
     */
    public static class FeedPageResult extends ListData<AFeed> {
        private DataHolder meta;

        public void setMeta(DataHolder meta) {
            this.meta = meta;
        }

        public DataHolder getMeta() {
            return this.meta;
        }
    }

    /**
     * For an ok response with a body, attaches a fresh DataHolder as meta when the list data is a
     * FeedPageResult. The holder wraps the appraise record in a ScoreListWrapper only when that
     * record is present; otherwise it stays empty. Any other ListData type is left as is.
     */
    private class FeedResultConsumer implements io.reactivex.functions.Consumer<ApiResponse<AppraiseDetail>> {
        private ListData<AFeed> result;

        FeedResultConsumer(ListData<AFeed> result) {
            this.result = result;
        }

        @Override
        public void accept(ApiResponse<AppraiseDetail> response) throws Exception {
            if (response.isOk() && response.getBody() != null) {
                AppraiseDetail body = response.getBody();
                ListData<AFeed> listData = this.result;
                if (listData instanceof FeedPageResult) {
                    DataHolder data = new DataHolder();
                    if (body.getAppraiseRecord() != null) {
                        data.setData(new ScoreListWrapper(body.getAppraiseRecord()));
                    }
                    ((FeedPageResult) listData).setMeta(data);
                }
            }
        }
    }

    /**
     * Keeps only the notices whose type equals "1006" and stores them with both flags true. When
     * none match, handleFeedList is still called with an empty list. A null or empty message list
     * skips the store entirely.
     */
    private class FeedTypeFilterObserver extends CacheSaveConsumer<MessageResponse> {
        FeedTypeFilterObserver(OwnerInfo account) {
            super(account);
        }

        @Override
        public void store(MessageResponse response, OwnerInfo account) throws Exception {
            List<Notice> ln = response.getMessages();
            if (ln != null && !ln.isEmpty()) {
                List<Notice> filtered = new ArrayList<>();
                for (Notice notice : ln) {
                    if (notice.getType().equals("1006")) {
                        filtered.add(notice);
                    }
                }
                FeedModel.this.settings.feedRepository().handleFeedList(filtered, account, null, true, true);
            }
        }
    }

    /**
     * Maps a response to its record title. It yields an empty string when the response is not ok
     * or the body is null.
     */
    class FeedTitleMapper implements io.reactivex.functions.Function<ApiResponse<MessageWrapper>, String> {
        @Override
        public String apply(ApiResponse<MessageWrapper> response) throws Exception {
            String title = "";
            if (response.isOk()) {
                MessageWrapper results = response.getBody();
                if (results != null) {
                    title = results.getRecord().getTitle();
                }
            }
            return title;
        }
    }

    public FeedModel(Context context) {
        this.context = context;
    }

    // Gives the other classes of this package access to collectMsgUuids.
    static ArrayList msgUuidsOf(FeedModel model, ApiResponse response) {
        return model.collectMsgUuids(response);
    }

    /**
     * Publishes a new message: FeedLoadTask maps each Notice to a createMessage call.
     */
    public ResourceViewModel<FeedRepository.PublishResult> createLoad(FeedRepository.PublishTask loadRequest) {
        return new FeedLoadTask(loadRequest);
    }

    /**
     * Same pipeline as createLoad, but RemoteFeedLoadTask maps each Notice to updateMessage
     * instead.
     */
    public ResourceViewModel<FeedRepository.PublishResult> createRemoteLoad(FeedRepository.PublishTask loadRequest) {
        return new RemoteFeedLoadTask(loadRequest);
    }

    public ResourceViewModel<String> createTitle(String type) {
        return new FeedTokenLoader(this, type);
    }

    public ResourceViewModel<List<Object>> createFeedList(String type) {
        return new ObjectListQuery(this, type);
    }

    /**
     * Builds the pin query for one message. includeFold is always "1", and bePinned goes into the
     * search flag. Times are filled in only when setTopTimeType equals "custom", compared
     * null-safely; in that case timeList must not be null. For example, "custom" with two AMTime
     * entries gives two MessageTimeRecord values carrying type, message time and teaching time.
     * Any other type leaves times unset and ignores timeList.
     */
    public ResourceViewModel<Boolean> createTimedSubmit(String messageUuid, boolean bePinned, String setTopTimeType, List<AMTime> timeList) {
        MessageListQuery data = new MessageListQuery();
        data.setMsgUuid(messageUuid);
        data.setSearch(bePinned);
        data.setIncludeFold("1");
        data.setSetTopTimeType(setTopTimeType);
        if (StringUtils.equalsNullSafe(setTopTimeType, "custom")) {
            List<MessageTimeRecord> times = new ArrayList<>();
            for (AMTime tm : timeList) {
                MessageTimeRecord messageTimeRecord = new MessageTimeRecord();
                messageTimeRecord.setType(tm.getType());
                messageTimeRecord.setMessageTime(tm.getTimeValue());
                messageTimeRecord.setTeachingTime(tm.getTeachingTime());
                times.add(messageTimeRecord);
            }
            data.setTimes(times);
        }
        return new BooleanSubmitQuery(this, data);
    }

    // Returns the uuids of the non-hidden notices that have one, or null if there are none.
    ArrayList<String> collectMsgUuids(ApiResponse<AppraiseDetail> response) {
        MessageResponse body = response.getBody();
        ArrayList<String> uuids = null;
        if (body != null) {
            List<Notice> notices = body.getMessages();
            if (notices != null && !notices.isEmpty()) {
                for (Notice notice : notices) {
                    if (notice != null && !notice.isHidden()) {
                        String uuid = notice.getMsgUuid();
                        if (!StringUtils.isBlank(uuid)) {
                            if (uuids == null) {
                                uuids = new ArrayList<>();
                            }
                            uuids.add(uuid);
                        }
                    }
                }
            }
        }
        return uuids;
    }

    public ResourceViewModel<Boolean> createReadStatus(String messageUuid) {
        return new BooleanStringQuery(this, messageUuid);
    }

    /**
     * The owner info is read once here, so the loader keeps the account that was current when it
     * was created.
     */
    public FeedListLoader createLoader() {
        return new FeedListLoader(settings.feedListRepository(), this.context, createOwnerInfo());
    }

    /**
     * Loader for the paged feed list. Both of its list-data factories return FeedPageResult, so
     * FeedResultConsumer can attach meta to every page; the fetch variant is also marked as caused
     * by a fetch.
     */
    public class FeedListLoader extends FeedListRepository.FeedListData {

        // Enclosing model, used by the key collectors.
        final FeedModel owner = FeedModel.this;

        FeedListLoader(FeedListRepository repo, Context context, OwnerInfo account) {
            // FeedListData is an inner class of FeedListRepository, so the qualified repo.super
            // call supplies its enclosing instance.
            repo.super(context, account);
        }

        @Override
        protected ListData<AFeed> createListData() {
            return new FeedPageResult();
        }

        @Override
        protected ListData<AFeed> createFetchListData() {
            ListData<AFeed> l = new FeedPageResult();
            l.setCauseByFetch(true);
            return l;
        }

        /**
         * Builds the shared remote request. The consumers run in the order chained for each
         * emission: the two checks, the FeedListSaveObserver cache write, the count and then the
         * meta. So the checks see the response before it is saved, counted or given meta. This
         * uses ApiClient directly rather than the task's dataSource.
         */
        private io.reactivex.Observable<ApiResponse<AppraiseDetail>> buildRequest(ListData<AFeed> listData, MessageUserRequest request) {
            return ApiClient.homeworkApi().querySpecifyMessages(request).subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).doOnNext(FeedModel.this.new FeedListSaveObserver(FeedModel.this.createOwnerInfo(), request)).doOnNext(new ListCountObserver(listData)).doOnNext(new FeedResultConsumer(listData));
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFeed> listData, MessageUserRequest request) {
            // The first fetch adds KeyCollector after the shared steps; the paged fetch adds
            // FeedIdsLoader instead. Each receives this loader.
            return buildRequest(listData, request).doOnNext(new KeyCollector(this));
        }

        /**
         * Reads the stored items for the current keys. Rows with a non-blank top time come first,
         * in the DAO's order (toptime descending, with null read as empty). The rest follow in key
         * order, and keys with no row are dropped. For example, keys [a, b, c] with c pinned give
         * [c, a, b]. A key repeated in keys adds its row twice, and two unpinned rows with one key
         * keep only the last.
         */
        @Override
        protected List<? extends ArchivedConversation> queryFeeds() {
            String[] keys = getKeys();
            if (keys == null || keys.length <= 0) {
                return emptyItems();
            }
            List<ItemSummary> vl = (List) app.cursor.DaoFactory.getDao(FileDao.class).queryAll(model, keys, "ifnull(toptime,'') DESC").load();
            List<ArchivedConversation> al = new ArrayList<>();
            Map<String, ItemSummary> map = new HashMap<>();
            for (ItemSummary ci : vl) {
                if (!StringUtils.isBlank(ci.getTopTime())) {
                    al.add(ci);
                } else {
                    map.put(ci.getKey(), ci);
                }
            }
            for (String key : keys) {
                ItemSummary ci2 = map.get(key);
                if (ci2 != null) {
                    al.add(ci2);
                }
            }
            map.clear();
            vl.clear();
            return al;
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFeed> listData, MessageUserRequest request, AFeed pageCursor) {
            // The pagination must be applied before buildRequest, because the request object is
            // passed into the query there.
            updatePagination(request, pageCursor);
            return buildRequest(listData, request).doOnNext(new FeedIdsLoader(this));
        }
    }

    public ResourceViewModel<Boolean> createSubmit(SchoolSettingRequest request) {
        return new BooleanRequestQuery(this, request);
    }

    public ResourceViewModel<AFeed> createFeedDetail(String uuid) {
        return new FeedDetailLoader(this, uuid);
    }

    /**
     * Stores the message list of a response that is not null, is ok and has a body with a non-null
     * message list. It uses flags true and false, with a query marked as search that is built once
     * per consumer.
     */
    class FeedSaveConsumer implements io.reactivex.functions.Consumer<ApiResponse<MessageResponse>> {
        private MessageListQuery params;

        FeedSaveConsumer() {
            MessageListQuery messageListQuery = new MessageListQuery();
            this.params = messageListQuery;
            messageListQuery.setSearch(true);
        }

        @Override
        public void accept(ApiResponse<MessageResponse> response) throws Exception {
            if (response != null && response.isOk() && response.getBody() != null && response.getBody().getMessages() != null) {
                FeedModel.this.settings.feedRepository().handleFeedList(response.getBody().getMessages(), FeedModel.this.createOwnerInfo(), this.params, true, false);
            }
        }
    }

    /**
     * Stores the single message of a response as a one-element list. Unlike FeedSaveConsumer, it
     * does not look at isOk; it only needs a body with a message.
     */
    class SingleFeedSaveConsumer implements io.reactivex.functions.Consumer<ApiResponse<AppraiseDetail>> {
        private MessageListQuery params = new MessageListQuery();

        SingleFeedSaveConsumer() {
            params.setSearch(true);
        }

        @Override
        public void accept(ApiResponse<AppraiseDetail> response) throws Exception {
            if (response != null && response.getBody() != null && response.getBody().getMessage() != null) {
                List<Notice> notices = new ArrayList<>();
                notices.add(response.getBody().getMessage());
                FeedModel.this.settings.feedRepository().handleFeedList(notices, FeedModel.this.createOwnerInfo(), params, true, false);
            }
        }
    }

    /**
     * This task is also the Notice-to-request function handed to publishAfterUpload, with the flag
     * false and a new single-thread executor on each createRemoteObservable call. After the two
     * checks, the notices of type "1006" are stored, and the response is mapped to a
     * PublishResult.
     */
    class FeedLoadTask extends ResourceViewModel<FeedRepository.PublishResult> implements io.reactivex.functions.Function<Notice, io.reactivex.Observable<ApiResponse<MessageResponse>>> {
        private final FeedRepository.PublishTask request;

        FeedLoadTask(FeedRepository.PublishTask request) {
            super();
            this.request = request;
        }

        @Override
        protected io.reactivex.Observable<FeedRepository.PublishResult> createRemoteObservable() {
            return this.responseStore.feedRepository().publishAfterUpload(this.request, false, this, Executors.newFixedThreadPool(1)).doOnNext(new TopRespConsumer()).doOnNext(new ResponseCheckConsumer()).doOnNext(FeedModel.this.new FeedTypeFilterObserver(FeedModel.this.createOwnerInfo())).map(new FeedLoadResultMapper(this));
        }

        @Override
        public io.reactivex.Observable<ApiResponse<MessageResponse>> apply(Notice notice) throws Exception {
            return this.dataSource.messageApi().createMessage(notice).subscribeOn(RxSchedulers.io());
        }
    }

    /**
     * Same publish pipeline as FeedLoadTask, but each notice is sent as an update.
     */
    class RemoteFeedLoadTask extends FeedLoadTask {
        @Override
        public io.reactivex.Observable<ApiResponse<MessageResponse>> apply(Notice notice) throws Exception {
            return this.dataSource.messageApi().updateMessage(notice).subscribeOn(RxSchedulers.io());
        }

        RemoteFeedLoadTask(FeedRepository.PublishTask request) {
            super(request);
        }
    }
}
