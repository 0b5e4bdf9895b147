/*
 * Provides view-model objects for a feed list, a single feed, and a feed's comments and favors.
 * Each one reads cached rows through DAOs and refreshes them from the message API. Remote
 * responses pass through check consumers, then a save step that writes rows inside one
 * ContentTransaction, then count reporters and id loaders. buildFeeds joins each cached
 * conversation row with its child rows into a FeedAdapter: media, favors, comments, times, message
 * users, positions and statuses. The publish side converts a FeedEntity into a Notice request,
 * uploads any media that has no file id, and sends the request. Consumers here post local
 * broadcasts that the list view models listen for, so they can append new ids and reload from the
 * database.
 */
package com.lorrevia.cxiao.model;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.arch.CXObserverModelData;
import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.bean.base.AFavor;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ALeaveSchoolPerson;
import com.lorrevia.cxiao.bean.base.AMRead;
import com.lorrevia.cxiao.bean.base.AMTime;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.bean.base.AMessageUser;
import com.lorrevia.cxiao.bean.base.Lesson;
import com.lorrevia.cxiao.bean.base.ARoadTeamClass;
import com.lorrevia.cxiao.bean.base.ASchoolColumn;
import com.lorrevia.cxiao.feed.FeedAudience;
import com.lorrevia.cxiao.feed.CommentWrapper;
import com.lorrevia.cxiao.feed.ContentAdapter;
import com.lorrevia.cxiao.feed.FallbackSource;
import com.lorrevia.cxiao.feed.FavorWrapper;
import com.lorrevia.cxiao.feed.FeedAdapter;
import com.lorrevia.cxiao.feed.CommentBean;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.feed.FeedReference;
import com.lorrevia.cxiao.feed.InfoAdapter;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.feed.MediaFile;
import com.lorrevia.cxiao.feed.MessageUserAdapter;
import com.lorrevia.cxiao.feed.PostDetail;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.ContainerNode;
import com.lorrevia.cxiao.feed.CourseNode;
import com.lorrevia.cxiao.feed.SectionItem;
import com.lorrevia.cxiao.feed.TimeAdapter;
import com.lorrevia.cxiao.feed.FeedPublishInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.CommentReply;
import com.lorrevia.cxiao.model.entity.MessageTimestamp;
import com.lorrevia.cxiao.model.entity.GroupMember;
import com.lorrevia.cxiao.model.entity.MsgInfo;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.LeaveSchoolUser;
import com.lorrevia.cxiao.model.entity.MediaInfo;
import com.lorrevia.cxiao.model.entity.MessageStatusItem;
import com.lorrevia.cxiao.model.entity.GroupMessageRecord;
import com.lorrevia.cxiao.model.entity.LocationInfo;
import com.lorrevia.cxiao.model.entity.QuestionnaireContent;
import com.lorrevia.cxiao.model.entity.PlaceSaveRequest;
import com.lorrevia.cxiao.model.entity.CategoryItem;
import com.lorrevia.cxiao.model.entity.ClassGroupInfo;
import com.lorrevia.cxiao.model.entity.SchoolColumn;
import com.lorrevia.cxiao.model.entity.SchoolScreenCategory;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.MessageTimeRecord;
import com.lorrevia.cxiao.model.entity.VisibleTagUser;
import com.lorrevia.cxiao.model.entity.VoteMessage;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.model.dao.AlbumDao;
import com.lorrevia.cxiao.model.dao.ClassDao;
import com.lorrevia.cxiao.model.dao.FileDao;
import com.lorrevia.cxiao.model.dao.GroupDao;
import com.lorrevia.cxiao.model.dao.ImageDao;
import com.lorrevia.cxiao.model.dao.ItemDao;
import com.lorrevia.cxiao.model.dao.LessonDao;
import com.lorrevia.cxiao.model.dao.NoteDao;
import com.lorrevia.cxiao.model.dao.TaskDao;
import com.lorrevia.cxiao.model.content.Album;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.Attachment;
import com.lorrevia.cxiao.model.content.Attachment2;
import com.lorrevia.cxiao.model.content.ChatMessage;
import com.lorrevia.cxiao.model.content.Clazz;
import com.lorrevia.cxiao.model.content.Group;
import com.lorrevia.cxiao.model.content.ReplyMessage;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.request.consumer.ValueCallbackConsumer;
import com.lorrevia.cxiao.model.mapper.NoticeMapper;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import com.lorrevia.cxiao.util.LogHelper;
import com.lorrevia.cxiao.feed.MediaAdapter;

public class FeedRepository extends BaseModel {

    /**
     * Marks cached-list conversation rows when set as the cache flag in handleFeedList. Its string
     * form is the flag passed to deleteByCacheFlag when the cached list is wiped, so the two uses
     * must stay the same value.
     */
    public static final Integer ONE = 1;
    /**
     * Passed to every view model built here. It is also the context used to reach
     * LocalBroadcastManager in the broadcast notifiers.
     */
    Context context;

    public FeedRepository(Context context) {
        this.context = context;
    }

    /**
     * Each call captures the owner info from createOwnerInfo at creation time. Every DAO read and
     * save of the returned object is scoped to that owner.
     */
    public ResourceViewModel<AFeed> newSingleFeedData(String feedId) {
        return new SingleFeedModelData(context, createOwnerInfo(), feedId);
    }

    /**
     * Differs from FeedDetailModelData in three overrides only. It sets the search flag on the
     * remote query, observes the Sfd content uri, and reads the row from FileDao instead of
     * ClassDao.
     */
    public class SingleFeedModelData extends FeedDetailModelData {

        public SingleFeedModelData(Context context, OwnerInfo ownerInfo, String feedId) {
            super(context, ownerInfo, feedId);
        }

        @Override
        protected io.reactivex.Observable<ApiResponse<MessageResponse>> fetchRemote(MessageListQuery entity) {
            // With the search flag and a message uuid both set, handleFeedList sees asTop and
            // isLast as true. A non-deleted notice is then inserted into FileDao and, because
            // FeedSaveHandler passes metaData true, replaced in ClassDao. A deleted notice gets
            // its FileDao row replaced with a reset conversation carrying only a top time and
            // owner.
            entity.setSearch(true);
            return super.fetchRemote(entity);
        }

        @Override
        protected Uri contentUri() {
            return DbContract.SfdContract.CONTENT_URI;
        }

        @Override
        public io.reactivex.Observable<? extends ArchivedConversation> queryLocal() {
            // Looks up the single feed row by id in FileDao for the current owner. The Callable is
            // subscribed on the io scheduler by createLocalObservable.
            return io.reactivex.Observable.fromCallable(app.cursor.DaoFactory.getDao(FileDao.class).queryById(model, feedId).toCallable());
        }
    }

    /**
     * Loads one feed. The local side reads its conversation row and joins the child rows through
     * buildFeeds. The remote side queries the API by message uuid and saves the result. Writes to
     * the observed tables make the base class run the local side again.
     */
    protected class FeedDetailModelData extends CXObserverModelData<AFeed> {
        /**
         * Owner captured at creation. It is passed to every DAO query and to the save consumers,
         * so rows are read and written per owner.
         */
        protected final OwnerInfo model;
        protected final String feedId;

        public FeedDetailModelData(Context context, OwnerInfo model, String feedId) {
            super(context);
            this.model = model;
            this.feedId = feedId;
        }

        /**
         * Hook for the endpoint. Subclasses override it to adjust the query, as
         * SingleFeedModelData does with the search flag, before delegating here.
         */
        protected io.reactivex.Observable<ApiResponse<MessageResponse>> fetchRemote(MessageListQuery entity) {
            return ApiClient.messageApi().querySingleMessage(entity);
        }

        @Override
        protected io.reactivex.Observable<AFeed> createRemoteObservable() {
            // Only the message uuid is set. With no pagination time, handleFeedList treats the
            // save as a first page (ctype true). With a uuid present, isLast is true.
            final MessageListQuery entity = new MessageListQuery();
            entity.setMsgUuid(feedId);
            // The order matters. If TopRespConsumer or ResponseCheckConsumer throws, RxJava turns
            // that into an error, so FeedSaveHandler never writes a failed response and the switch
            // step never runs. The saved response is then handed to FeedFetchSwitch with this view
            // model.
            return fetchRemote(entity)
                    .subscribeOn(session.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedSaveHandler(model, entity))
                    .switchMap(new FeedFetchSwitch(this));
        }

        @Override
        protected io.reactivex.Observable<AFeed> createLocalObservable() {
            // The local query is subscribed on io, and each row is turned into an AFeed by
            // ToFeedFunction.
            return queryLocal()
                    .subscribeOn(session.io())
                    .map(new ToFeedFunction());
        }

        protected Uri contentUri() {
            return DbContract.FdContract.CONTENT_URI;
        }

        public io.reactivex.Observable<? extends ArchivedConversation> queryLocal() {
            return io.reactivex.Observable.fromCallable(app.cursor.DaoFactory.getDao(ClassDao.class).queryById(model, feedId).toCallable());
        }

        /**
         * A row with an empty feed id is wrapped alone, with no child rows, because every child
         * query in buildFeeds is keyed by feed id. Any other row goes through buildFeeds as a
         * one-element list. buildFeeds adds one FeedAdapter per input row, so the result has
         * exactly one element, and that element is returned.
         */
        class ToFeedFunction implements io.reactivex.functions.Function<ArchivedConversation, AFeed> {
            @Override
            public AFeed apply(ArchivedConversation archivedConversation) throws Exception {
                if (StringUtils.isEmpty(archivedConversation.getFeedId())) {
                    return new FeedAdapter(archivedConversation);
                }
                ArrayList<ArchivedConversation> list = new ArrayList<>(1);
                list.add(archivedConversation);
                ArrayList<AFeed> conversations = buildFeeds(model, list);
                // Empties only the temporary list. The row itself is still held by the FeedAdapter
                // built from it.
                list.clear();
                return conversations == null || conversations.isEmpty() ? null :
                        conversations.get(0);
            }
        }

        /**
         * One observer is registered on the feed uri and on the favor, comment and message-user
         * uris, each with notifyForDescendants true. buildFeeds attaches favors, comments and
         * message users to each feed, so a change to any of those tables must refresh the detail.
         */
        @Override
        protected ContentObserver createContentObserver(Context context) {
            ContentObserver observer = createLocalObserver();
            ContentResolver resolver = context.getContentResolver();
            resolver.registerContentObserver(contentUri(), true, observer);
            resolver.registerContentObserver(DbContract.FavContract.CONTENT_URI, true, observer);
            resolver.registerContentObserver(DbContract.CmmContract.CONTENT_URI, true, observer);
            resolver.registerContentObserver(DbContract.MsgUserContract.CONTENT_URI, true, observer);
            return observer;
        }
    }

    /**
     * Same as newSingleFeedData, but it reads the ClassDao row, observes the Fd uri, and leaves
     * the search flag unset on the remote query.
     */
    public ResourceViewModel<AFeed> newFeedDetailData(String feedId) {
        return new FeedDetailModelData(context, createOwnerInfo(), feedId);
    }

    /**
     * The feed id becomes the key for the comment query and for filtering CREATE_COMMENT_OK
     * broadcasts.
     */
    public FeedCommentListData newCommentListData(String feedId) {
        return new FeedCommentListData(context, createOwnerInfo(), feedId);
    }

    /**
     * The feed id is stored in the list's userId field and used as the feed id when no keys are
     * set.
     */
    public FeedFavorListData newFavorListData(String feedId) {
        return new FeedFavorListData(context, createOwnerInfo(), feedId);
    }

    public ResourceViewModel<List<AMRead>> newUnreadListData() {
        return new FeedListQuery(this);
    }

    /**
     * Self list backed by FileDao. See LocalFeedListData for how it differs from the remote list.
     */
    public LocalFeedListData newLocalFeedData() {
        return new LocalFeedListData(context, createOwnerInfo());
    }

    public FeedRemoteListData newFeedListData() {
        return new FeedRemoteListData(context, createOwnerInfo());
    }

    /**
     * Same as the local list, with the fold endpoint for remote pages.
     */
    public FeedPageListData newFeedPageData() {
        return new FeedPageListData(context, createOwnerInfo());
    }

    // Hands the current owner info to the handlers on the io scheduler.
    public void processOwnerInfo() {
        // Java evaluates createOwnerInfo on the calling thread before just() is built. Only
        // delivery to FeedEventPoster and ErrorIgnorer moves to the io scheduler through
        // observeOn.
        io.reactivex.Observable.just(createOwnerInfo()).observeOn(session.io())
                .subscribe(new FeedEventPoster(this), new ErrorIgnorer(this));
    }

    /**
     * One saver serves both the favor list and the comment list. The setter that was called picks
     * the branch. If both are set, comment params win. If neither is set, store writes nothing.
     * The setters return this so they can be chained inline in a doOnNext call.
     */
    private class FavorSaveTask extends CacheSaveConsumer<Notice> {
        private MsgInfo favorParams;
        private MessageTimestamp commentParams;

        FavorSaveTask(OwnerInfo model) {
            super(model);
        }

        FavorSaveTask setFavorParams(MsgInfo favorParams) {
            this.favorParams = favorParams;
            return this;
        }

        FavorSaveTask setCommentParams(MessageTimestamp commentParams) {
            this.commentParams = commentParams;
            return this;
        }

        @Override
        public void store(Notice data, OwnerInfo info) throws Exception {
            // The comment branch reads only the notice's comments and the favor branch reads only
            // its agrees, so the other list in the same response is ignored.
            if (commentParams != null) {
                handleCommentDataList(data.getComments(), info, commentParams);
            } else if (favorParams != null) {
                handleFavorDataList(data.getAgrees(), info, favorParams);
            }
        }
    }

    /**
     * Paged feed list. fetchList (in the base class) calls queryFeeds. If keys have been appended
     * by EventReceiver or by the id loaders, it loads exactly those ids. Otherwise it loads the
     * first 20 cached rows. Remote pages are saved, counted, and then handed to an id loader.
     */
    public class FeedRemoteListData extends BaseFeedListModelData<MessageListQuery> {
        // Enclosing repository, used by the id loaders.
        final FeedRepository repository = FeedRepository.this;
        /**
         * Read only in initialize. Changing it afterwards neither registers nor removes the
         * publish receiver.
         */
        private boolean autoRefresh;
        /**
         * Non-null only while registered. release unregisters it and clears it, so a second
         * release skips the unregister call.
         */
        private BroadcastReceiver receiver;

        public FeedRemoteListData(Context context, OwnerInfo model) {
            super(context, model);
        }

        protected Uri contentUri() {
            return DbContract.FdContract.CONTENT_URI;
        }

        @Override
        protected void initialize() {
            super.initialize();
            if (autoRefresh) {
                receiver = new EventReceiver();
                // Listens for the broadcast that PublishNotifier sends with an ids extra.
                // EventReceiver then appends those ids and reloads locally.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                        new IntentFilter("com.lorrevia.cxiao.rel.action.PUBLISH_FEED_OK"));
            }
        }

        @Override
        protected void release() {
            super.release();
            if (receiver != null) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                receiver = null;
            }
        }

        @Override
        protected List<? extends ArchivedConversation> queryFeeds() {
            String[] feedIds = getKeys();
            if (feedIds != null && feedIds.length > 0) {
                // Rows are ordered by top time descending, with null top times coalesced by
                // ifnull, then by cTm newest first, then by sort. The "0" argument is passed
                // through to the DAO unchanged.
                return app.cursor.DaoFactory.getDao(ClassDao.class).queryByIds(model, feedIds, "0",
                        "ifnull(toptime,\'\') DESC , cTm DESC , sort").load();
            }
            return defaultFeeds();
        }

        /**
         * Used when no keys are set. The LIMIT 20 clause rides on the end of the order-by string,
         * so the DAO must append that string verbatim for the limit to apply.
         */
        protected List<ArchivedConversation> defaultFeeds() {
            return app.cursor.DaoFactory.getDao(ClassDao.class).queryAll(model,
                    "ifnull(toptime,\'\') DESC , cTm DESC , sort ASC LIMIT 20").load();
        }

        public void setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
        }

        @Override
        protected ContentObserver createContentObserver(Context context) {
            // The same four uris as the detail view, because every list item carries favors,
            // comments and message users joined from those tables.
            ContentObserver observer = createLocalObserver();
            ContentResolver resolver = context.getContentResolver();
            resolver.registerContentObserver(contentUri(), true, observer);
            resolver.registerContentObserver(DbContract.FavContract.CONTENT_URI, true, observer);
            resolver.registerContentObserver(DbContract.CmmContract.CONTENT_URI, true, observer);
            resolver.registerContentObserver(DbContract.MsgUserContract.CONTENT_URI, true, observer);

            return observer;
        }

        protected io.reactivex.Observable<ApiResponse<MessageResponse>> fetchRemote(MessageListQuery params) {
            // Hook overridden by the self and fold lists to switch endpoints while keeping the
            // same save pipeline.
            return ApiClient.messageApi().queryMessages(params);
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFeed> listData, MessageListQuery params) {
            // First page: no cursor is filled, so handleFeedList sees ctype true. The save runs
            // before FeedCountReporter and FeedStatusIdsLoader. By the time the loader runs, the
            // rows it may ask for are already committed.
            return fetchRemote(params)
                    .subscribeOn(session.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedListSaveTask(model, params))
                    .doOnNext(new FeedCountReporter(listData))
                    .doOnNext(new FeedStatusIdsLoader(this));
        }

        /**
         * Fills the cursor only when the caller left paginationTime null and a target item exists.
         * The target's Date is used, or its display-time string parsed as GMT as a fallback. If
         * neither gives a date, params stay without a cursor, and handleFeedList then treats the
         * request as a first page. For example, a target Date of 5000 ms sets paginationTime to
         * 5000 and copies the target's GMT set-top time.
         */
        protected void fillTimeParams(MessageListQuery params, AFeed target) {
            if (params.getPaginationTime() == null && target != null) {
                Date timeObj = target.getDisplayTimeObj();
                if (timeObj == null) {
                    timeObj = DisplayFormatter.parseGmt(target.getDisplayTime());
                }
                if (timeObj == null) {
                    return;
                }
                params.setPaginationTime(timeObj.getTime());
                params.setGmtSetTop(target.getGMTSetTopTime());
            }
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFeed> listData, MessageListQuery params, AFeed target) {
            // The cursor must be filled before fetchRemote builds the request. This next-page
            // chain ends in FeedStatusBatchIdsLoader instead of FeedStatusIdsLoader.
            fillTimeParams(params, target);
            return fetchRemote(params)
                    .subscribeOn(session.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedListSaveTask(model, params))
                    .doOnNext(new FeedCountReporter(listData))
                    .doOnNext(new FeedStatusBatchIdsLoader(this));
        }

    }

    /**
     * Self list. It observes the Sfd uri, reads rows from FileDao, shows nothing until ids are
     * known because defaultFeeds is empty, and flags every reload and next page as search.
     */
    public class LocalFeedListData extends FeedRemoteListData {
        public LocalFeedListData(Context context, OwnerInfo model) {
            super(context, model);
        }

        @Override
        protected Uri contentUri() {
            return DbContract.SfdContract.CONTENT_URI;
        }

        @Override
        protected io.reactivex.Observable<ApiResponse<MessageResponse>> fetchRemote(MessageListQuery params) {
            // The save step still runs FeedListSaveTask. Because search is set, handleFeedList
            // takes its asTop branch for these rows.
            return ApiClient.messageApi().querySelfMessages(params);
        }

        @Override
        protected List<? extends ArchivedConversation> queryFeeds() {
            String[] feedIds = getKeys();
            if (feedIds != null && feedIds.length > 0) {
                // Ids come from getKeys, filled by broadcasts or id loaders. The ordering matches
                // the remote list.
                return app.cursor.DaoFactory.getDao(FileDao.class).queryAll(model, feedIds,
                        "ifnull(toptime,\'\') DESC , cTm DESC , sort").load();
            }
            return defaultFeeds();
        }

        @Override
        protected List<ArchivedConversation> defaultFeeds() {
            // An empty list instead of cached rows. The self list only shows rows whose ids have
            // been appended as keys.
            return new ArrayList<>();
        }

        @Override
        public void reload(MessageListQuery params) {
            // Setting search before delegating makes handleFeedList (completeClear false, metaData
            // true) insert each non-deleted row into FileDao and replace it in ClassDao. Without
            // the flag, rows would only be inserted into ClassDao and this list, which reads
            // FileDao, would not see them.
            params.setSearch(true);
            super.reload(params);
        }

        @Override
        public void loadNextPage(MessageListQuery params) {
            // The same flag is needed on later pages, because each page's params reach
            // FeedListSaveTask separately.
            params.setSearch(true);
            super.loadNextPage(params);
        }
    }

    /**
     * Inherits the FileDao reads, the empty default and the search flag from LocalFeedListData,
     * and changes only the remote endpoint.
     */
    public class FeedPageListData extends LocalFeedListData {
        public FeedPageListData(Context context, OwnerInfo model) {
            super(context, model);
        }

        @Override
        protected io.reactivex.Observable<ApiResponse<MessageResponse>> fetchRemote(MessageListQuery params) {
            return ApiClient.messageApi().queryWithFoldMessages(params);
        }
    }

    /**
     * Shared base for feed lists. It owns the owner info and turns DAO rows into AFeed through
     * buildFeeds. Subclasses supply queryFeeds.
     */
    public static abstract class BaseFeedListModelData<Q> extends PagedListViewModel<AFeed, Q> {
        protected final OwnerInfo model;

        public BaseFeedListModelData(Context context, OwnerInfo model) {
            super(context);
            this.model = model;
        }

        protected abstract List<? extends ArchivedConversation> queryFeeds();

        @Override
        protected List<AFeed> fetchList() {
            // buildFeeds returns null for a null or empty row list. Here that becomes an empty
            // list, so callers never receive null. Clearing the DAO result afterwards does not
            // affect the rows already wrapped by FeedAdapters.
            List<? extends ArchivedConversation> feeds = queryFeeds();
            ArrayList<AFeed> list = buildFeeds(model, feeds);
            if (feeds != null) {
                feeds.clear();
            }
            return list == null ? new ArrayList<AFeed>() : list;
        }

        /**
         * Ignores broadcasts with a missing or empty ids extra. Otherwise it appends the ids as
         * keys and asks for a local load, so the next queryFeeds takes the by-ids branch.
         */
        protected class EventReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                String[] keys = intent.getStringArrayExtra("ids");
                if (keys == null || keys.length < 1) {
                    return;
                }
                appendKeys(keys, true);
                requestLocalLoad();
            }
        }
    }

    /**
     * Favor list for one feed. The userId field holds the value newFavorListData passes as its
     * feedId. It is used as the feed id when no keys are set.
     */
    public class FeedFavorListData extends PagedListViewModel<AFavor, MsgInfo> {
        // Enclosing repository, used by the id loaders.
        final FeedRepository repository = FeedRepository.this;
        private final OwnerInfo model;
        private final String userId;

        public FeedFavorListData(Context context, OwnerInfo model, String userId) {
            super(context);
            this.model = model;
            this.userId = userId;
        }

        protected List<Clazz> queryFeeds() {
            String[] feedIds = getKeys();
            if (feedIds != null && feedIds.length > 0) {
                // Both branches order by mTm ascending. With no keys, LIMIT 20 is appended to the
                // order clause, giving the 20 earliest favors of the feed.
                return app.cursor.DaoFactory.getDao(NoteDao.class).queryByIds(model, feedIds, "mTm ASC").load();
            }
            return app.cursor.DaoFactory.getDao(NoteDao.class).queryByFeedId(model, userId, "mTm ASC LIMIT 20").load();
        }

        @Override
        protected List<AFavor> fetchList() {
            // Each Clazz row becomes a FavorWrapper. The result is empty, never null, when the
            // query returns nothing.
            ArrayList<AFavor> result = new ArrayList<>();
            List<Clazz> classes = queryFeeds();
            if (classes != null && !classes.isEmpty()) {
                for (Clazz aClass : classes) {
                    result.add(new FavorWrapper(aClass));
                }
                classes.clear();
            }
            return result;
        }

        @Override
        protected ContentObserver createContentObserver(Context context) {
            // Only the favor table is observed, because nothing else feeds this list.
            ContentObserver observer = createLocalObserver();
            ContentResolver resolver = context.getContentResolver();
            resolver.registerContentObserver(DbContract.FavContract.CONTENT_URI, true, observer);
            return observer;
        }

        protected io.reactivex.Observable<ApiResponse<Notice>> fetchRemote(MsgInfo params) {
            return ApiClient.messageApi().getAgreeList(params);
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFavor> listData, MsgInfo params) {
            // FavorSaveTask gets the favor params, so store runs handleFavorDataList.
            // FavorCountReporter then sets the count from the number of agrees in this response.
            return fetchRemote(params)
                    .subscribeOn(session.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FavorSaveTask(model).setFavorParams(params))
                    .doOnNext(new FavorCountReporter(listData))
                    .doOnNext(new FeedFavorIdsLoader(this));

        }

        /**
         * Same cursor rule as the feed list, but only timestamp is set. A null timestamp reaching
         * handleFavorDataList means a first page, which deletes the feed's cached favors before
         * saving.
         */
        protected void fillTimeParams(MsgInfo params, AFavor target) {
            if (params.getTimestamp() == null && target != null) {
                Date timeObj = target.getDisplayTimeObj();
                if (timeObj == null) {
                    timeObj = DisplayFormatter.parseGmt(target.getDisplayTime());
                }
                if (timeObj == null) {
                    return;
                }
                params.setTimestamp(timeObj.getTime());
            }
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AFavor> listData, MsgInfo params, AFavor target) {
            // The cursor must be filled before the request is built. This chain ends in
            // FeedIdsBatchLoader.
            fillTimeParams(params, target);
            return fetchRemote(params)
                    .subscribeOn(session.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FavorSaveTask(model).setFavorParams(params))
                    .doOnNext(new FavorCountReporter(listData))
                    .doOnNext(new FeedIdsBatchLoader(this));
        }
    }

    /**
     * Comment list for one feed. fetchList nests replies under their comments. A CREATE_COMMENT_OK
     * receiver, registered in initialize, appends ids of new comments for this feed.
     */
    public class FeedCommentListData extends PagedListViewModel<AComment, MessageTimestamp> {
        // Enclosing repository, used by the id loaders.
        final FeedRepository repository = FeedRepository.this;
        private final OwnerInfo model;
        private final String feedId;
        private BroadcastReceiver receiver;

        public FeedCommentListData(Context context, OwnerInfo model, String feedId) {
            super(context);
            this.model = model;
            this.feedId = feedId;
        }

        @Override
        protected void initialize() {
            super.initialize();
            // Registered on every initialize, unlike the feed list, which registers only when
            // autoRefresh is set.
            receiver = new CommentBroadcastReceiver();
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                    new IntentFilter("com.lorrevia.cxiao.rel.action.CREATE_COMMENT_OK"));
        }

        @Override
        protected void release() {
            super.release();
            if (receiver != null) {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                receiver = null;
            }
        }

        protected List<ReplyMessage> queryFeeds() {
            String[] feedIds = getKeys();
            if (feedIds != null && feedIds.length > 0) {

                // With keys, those comments load newest first by cTm. Without keys, the 20 newest
                // rows for the feed load.
                return app.cursor.DaoFactory.getDao(TaskDao.class).queryByIds(model, feedIds, "cTm DESC").load();
            }
            return app.cursor.DaoFactory.getDao(TaskDao.class).queryByFeedIds(model, new String[]{feedId}, "cTm DESC LIMIT 20").load();
        }

        @Override
        protected List<AComment> fetchList() {
            ArrayList<AComment> result = new ArrayList<>();
            List<ReplyMessage> replyMessages = queryFeeds();
            if (replyMessages == null || replyMessages.isEmpty()) {
                return result;
            }
            ArrayList<String> commentIds = new ArrayList<>();
            String commentId;
            for (ReplyMessage replyMessage : replyMessages) {
                commentId = replyMessage.getCommentId();
                // ArrayList.contains keeps the first-seen order of ids and removes duplicates, at
                // linear cost per check.
                if (!commentIds.contains(commentId)) {
                    commentIds.add(commentId);
                }
            }
            String[] commentIdArray = commentIds.toArray(new String[commentIds.size()]);
            commentIds.clear();
            // The pId-first ordering makes each parent's replies contiguous, which the early break
            // below relies on. The cTm ascending order lists replies oldest first within each
            // comment.
            List<ReplyMessage> subs = app.cursor.DaoFactory.getDao(TaskDao.class)
                    .queryByParentIds(model, commentIdArray, "pId,cTm ASC").load();
            CommentWrapper commentWrapper;
            String subCommentId;
            for (ReplyMessage replyMessage : replyMessages) {
                commentId = replyMessage.getCommentId();
                commentWrapper = new CommentWrapper(replyMessage);
                result.add(commentWrapper);

                if (subs != null && !subs.isEmpty()) {
                    List<AComment> subCmmList = null;
                    boolean findOK = false;
                    for (ReplyMessage sub : subs) {
                        subCommentId = sub.getParentId();
                        if (commentId.equals(subCommentId)) {
                            if (!findOK) {
                                findOK = true;
                            }
                            // The wrapper's existing sub-comment list is reused if it has one.
                            // Otherwise a new list is created and attached once, and later matches
                            // append to that same list.
                            if (subCmmList == null) {
                                subCmmList = commentWrapper.getSubCommentList();
                                if (subCmmList == null) {
                                    subCmmList = new ArrayList<>();
                                    commentWrapper.setSubComments(subCmmList);
                                }
                            }
                            subCmmList.add(new CommentWrapper(sub));
                            // At most 100 replies are attached per comment. Any beyond that are
                            // dropped from the view.
                            if (subCmmList.size() >= 100) {
                                break;
                            }
                        } else if (findOK) {
                            break;
                        }
                    }
                }
            }
            // The DAO lists are emptied after every row has been wrapped.
            replyMessages.clear();
            if (subs != null) {
                subs.clear();
            }
            return result;
        }

        @Override
        protected ContentObserver createContentObserver(Context context) {
            ContentObserver observer = createLocalObserver();
            ContentResolver resolver = context.getContentResolver();
            // Replies and comments share the comment table, so this one uri covers new replies
            // too.
            resolver.registerContentObserver(DbContract.CmmContract.CONTENT_URI, true, observer);
            return observer;
        }

        protected io.reactivex.Observable<ApiResponse<Notice>> fetchRemote(MessageTimestamp params) {
            return ApiClient.messageApi().listComments(params);
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AComment> listData, MessageTimestamp params) {
            // FavorSaveTask gets the comment params, so store runs handleCommentDataList.
            // CommentCountReporter sets the count from this page's comments.
            return fetchRemote(params)
                    .subscribeOn(session.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FavorSaveTask(model).setCommentParams(params))
                    .doOnNext(new CommentCountReporter(listData))
                    .doOnNext(new CommentIdsAdapter(this));

        }

        /**
         * Same cursor rule as the favor list. A null timestamp means a first page, which clears
         * the feed's cached comments before saving.
         */
        protected void fillTimeParams(MessageTimestamp params, AComment target) {
            if (params.getTimestamp() == null && target != null) {
                Date timeObj = target.getDisplayTimeObj();
                if (timeObj == null) {
                    timeObj = DisplayFormatter.parseGmt(target.getDisplayTime());
                }
                if (timeObj == null) {
                    return;
                }
                params.setTimestamp(timeObj.getTime());
            }
        }

        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(ListData<AComment> listData, MessageTimestamp params, AComment target) {
            // The cursor must be filled before the request is built. This chain ends in
            // CommentIdListBuilder.
            fillTimeParams(params, target);
            return fetchRemote(params)
                    .subscribeOn(session.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FavorSaveTask(model).setCommentParams(params))
                    .doOnNext(new CommentCountReporter(listData))
                    .doOnNext(new CommentIdListBuilder(this));
        }

        /**
         * Compares the broadcast's feed_id with this list's feed with a null-safe equality, so
         * broadcasts for other feeds are ignored. Matching ids are appended and a local reload
         * follows.
         */
        private class CommentBroadcastReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                String feedId = intent.getStringExtra("feed_id");
                if (!StringUtils.equalsNullSafe(feedId, FeedCommentListData.this.feedId)) {
                    return;
                }
                String[] keys = intent.getStringArrayExtra("ids");
                appendKeys(keys, true);
                requestLocalLoad();
            }
        }
    }

    /**
     * Returns null for a null or empty input. Otherwise it returns one FeedAdapter per input row,
     * in input order, so duplicate rows each get their own adapter. Child rows for all feeds are
     * fetched with seven bulk queries, each ordered by its relation id first. That ordering makes
     * each feed's rows contiguous, so every per-feed scan below can stop after its run.
     */
    protected static ArrayList<AFeed> buildFeeds(OwnerInfo model,
                                                 List<? extends ArchivedConversation> conversations) {
        if (conversations == null || conversations.isEmpty()) {
            return null;
        }

        ArrayList<AFeed> result = new ArrayList<>();
        // Distinct feed ids in first-seen order. They form the IN-list for the seven bulk queries.
        ArrayList<String> feedIds = new ArrayList<>();
        String feedId;
        for (ArchivedConversation conversation : conversations) {
            feedId = conversation.getFeedId();
            if (!feedIds.contains(feedId)) {
                feedIds.add(feedId);
            }
        }
        String[] feedIdArray = feedIds.toArray(new String[feedIds.size()]);
        feedIds.clear();
        // Attachments are keyed by relation id (rlId), oldest first within a feed. Favors are
        // ordered by mTm ascending and comments by cTm descending within each feed.
        List<Attachment> attachments =
                app.cursor.DaoFactory.getDao(ItemDao.class).queryByFeedIds(model, feedIdArray, "rlId,cTm ASC").load();
        List<Clazz> clazzes =
                app.cursor.DaoFactory.getDao(NoteDao.class).queryByFeedIds(model, feedIdArray, "fId,mTm ASC").load();
        List<ReplyMessage> tasks =
                app.cursor.DaoFactory.getDao(TaskDao.class).queryByFeedIds(model, feedIdArray, "fId,cTm DESC").load();
        List<Album> albums =
                app.cursor.DaoFactory.getDao(ImageDao.class).queryByFeedIds(model, feedIdArray, "fId").load();
        List<ChatMessage> messages =
                app.cursor.DaoFactory.getDao(GroupDao.class).queryByFeedIds(model, feedIdArray, "fId,mTm DESC").load();
        // Position and status rows are keyed by message uuid rather than feed id. Both are ordered
        // newest first within a message.
        List<Attachment2> attachment2s =
                app.cursor.DaoFactory.getDao(LessonDao.class).queryByMessageIds(model, feedIdArray, "msgUuid,cTm DESC").load();
        List<Group> statuses =
                app.cursor.DaoFactory.getDao(AlbumDao.class).queryByMessageIds(model, feedIdArray, "msgUuid,cTm DESC").load();
        FeedAdapter f;
        String relationId;
        for (ArchivedConversation conversation : conversations) {
            feedId = conversation.getFeedId();
            f = new FeedAdapter(conversation);
            result.add(f);
            // Every section follows the same scan. Example: attachment relation ids [f1, f1, f2].
            // For f2 the first two rows are skipped and the third added. For f1 two are added, and
            // the scan breaks on reaching f2. The scan restarts from the head of the list for each
            // feed.
            if (attachments != null && !attachments.isEmpty()) {
                List<AMedia> medias = null;
                boolean findOK = false;
                for (Attachment attachment : attachments) {
                    relationId = attachment.getRelationId();
                    if (feedId.equals(relationId)) {
                        if (!findOK) {
                            findOK = true;
                        }
                        // The adapter's existing list is looked up once, on the first match, and
                        // created only if absent. Later matches append to it without touching the
                        // adapter again.
                        if (medias == null) {
                            medias = f.getMediaList();
                            if (medias == null) {
                                medias = new ArrayList<>();
                                f.setMediaList(medias);
                            }
                        }
                        medias.add(new MediaAdapter(attachment));
                    } else if (findOK) {
                        break;
                    }
                }
            }

            if (clazzes != null && !clazzes.isEmpty()) {
                List<AFavor> favors = null;
                boolean findOK = false;
                for (Clazz aClass : clazzes) {
                    relationId = aClass.getFeedId();
                    if (feedId.equals(relationId)) {
                        if (!findOK) {
                            findOK = true;
                        }
                        if (favors == null) {
                            favors = f.getFavorList();
                            if (favors == null) {
                                favors = new ArrayList<>();
                                f.setFavorList(favors);
                            }
                        }
                        favors.add(new FavorWrapper(aClass));
                        // Favors are capped at 20 per feed. With mTm ascending, these are the 20
                        // earliest.
                        if (favors.size() >= 20) {
                            break;
                        }
                    } else if (findOK) {
                        break;
                    }
                }
            }

            if (tasks != null && !tasks.isEmpty()) {
                List<AComment> comments = null;
                boolean findOK = false;
                for (ReplyMessage task : tasks) {
                    relationId = task.getFeedId();
                    if (feedId.equals(relationId)) {
                        if (!findOK) {
                            findOK = true;
                        }
                        if (comments == null) {
                            comments = f.getCommentList();
                            if (comments == null) {
                                comments = new ArrayList<>();
                                f.setCommentList(comments);
                            }
                        }
                        comments.add(new CommentWrapper(task));
                        // Comments are capped at 6 per feed. With cTm descending, these are the 6
                        // newest.
                        if (comments.size() >= 6) {
                            break;
                        }
                    } else if (findOK) {
                        break;
                    }
                }
            }

            // Time rows are ordered only by feed id, so their order within a feed is whatever the
            // DAO returns. This section has no cap.
            if (albums != null && !albums.isEmpty()) {
                List<AMTime> times = null;
                boolean findOK = false;
                for (Album album : albums) {
                    relationId = album.getFeedId();
                    if (feedId.equals(relationId)) {
                        if (!findOK) {
                            findOK = true;
                        }
                        if (times == null) {
                            times = f.getTimeList();
                            if (times == null) {
                                times = new ArrayList<>();
                                f.setTimeList(times);
                            }
                        }
                        times.add(new TimeAdapter(album));
                    } else if (findOK) {
                        break;
                    }
                }
            }

            // Message users are ordered by mTm descending within each feed and are not capped.
            if (messages != null && !messages.isEmpty()) {
                List<AMessageUser> messageUserList = null;
                boolean findOK = false;
                for (ChatMessage message : messages) {
                    relationId = message.getFeedId();
                    if (feedId.equals(relationId)) {
                        if (!findOK) {
                            findOK = true;
                        }
                        if (messageUserList == null) {
                            messageUserList = f.getMessageUser();
                            if (messageUserList == null) {
                                messageUserList = new ArrayList<>();
                                f.setMessageUser(messageUserList);
                            }
                        }
                        messageUserList.add(new MessageUserAdapter(message));
                    } else if (findOK) {
                        break;
                    }
                }
            }

            if (attachment2s != null && !attachment2s.isEmpty()) {
                List<InfoAdapter> infoAdapterList = null;
                boolean findOK = false;
                for (Attachment2 a : attachment2s) {
                    relationId = a.getMessageId();
                    if (feedId.equals(relationId)) {
                        if (!findOK) {
                            findOK = true;
                        }
                        if (infoAdapterList == null) {
                            infoAdapterList = f.getPositionList();
                            if (infoAdapterList == null) {
                                infoAdapterList = new ArrayList<>();
                                f.setPositionList(infoAdapterList);
                            }
                        }
                        infoAdapterList.add(new InfoAdapter(a));
                        // Positions are capped at 10 per message, the newest by cTm.
                        if (infoAdapterList.size() >= 10) {
                            break;
                        }
                    } else if (findOK) {
                        break;
                    }
                }
            }

            // Statuses are matched on message id, like positions, and are not capped.
            if (statuses != null && !statuses.isEmpty()) {
                List<FallbackSource> list = null;
                boolean findOK = false;
                for (Group status : statuses) {
                    relationId = status.getMessageId();
                    if (feedId.equals(relationId)) {
                        if (!findOK) {
                            findOK = true;
                        }
                        if (list == null) {
                            list = f.getMessageStatusList();
                            if (list == null) {
                                list = new ArrayList<>();
                                f.setMessageStatusList(list);
                            }
                        }
                        list.add(new FallbackSource(status));
                    } else if (findOK) {
                        break;
                    }
                }
            }
        }
        // The child lists are emptied once every adapter has been built. The adapters hold their
        // own wrapped rows.
        if (attachments != null) {
            attachments.clear();
        }
        if (clazzes != null) {
            clazzes.clear();
        }
        if (tasks != null) {
            tasks.clear();
        }
        if (albums != null) {
            albums.clear();
        }
        if (attachment2s != null) {
            attachment2s.clear();
        }
        if (statuses != null) {
            statuses.clear();
        }

        return result;
    }

    /**
     * Saves a single-feed response. The single message field is preferred when it carries a uuid;
     * otherwise the messages list is used. If neither has data, it returns before any transaction
     * is opened. It passes completeClear false and metaData true to handleFeedList.
     */
    class FeedSaveHandler extends CacheSaveConsumer<MessageResponse> {
        private MessageListQuery params;

        FeedSaveHandler(OwnerInfo model, MessageListQuery params) {
            super(model);
            this.params = params;
        }

        @Override
        public void store(MessageResponse data, OwnerInfo info) throws Exception {
            Notice notice = data.getMessage();
            List<Notice> list = null;
            if (notice != null && !StringUtils.isEmpty(notice.getMsgUuid())) {
                list = new ArrayList<>(1);
                list.add(notice);
            }
            if (list == null) {
                list = data.getMessages();
            }
            if (list == null || list.isEmpty()) {
                return;
            }
            handleFeedList(list, info, params, false, true);
        }
    }

    /**
     * Same source selection as FeedSaveHandler, but with completeClear true. In handleFeedList,
     * every non-deleted row is then replaced in FileDao, and ClassDao is inserted or replaced
     * according to the self and uuid flags.
     */
    class FeedSaveWithEntity extends CacheSaveConsumer<MessageResponse> {
        MessageListQuery params;

        FeedSaveWithEntity(OwnerInfo model) {
            super(model);
        }

        @Override
        public void store(MessageResponse data, OwnerInfo info) throws Exception {
            Notice notice = data.getMessage();
            List<Notice> list = null;
            if (notice != null && !StringUtils.isEmpty(notice.getMsgUuid())) {
                list = new ArrayList<>(1);
                list.add(notice);
            }
            if (list == null) {
                list = data.getMessages();
            }
            if (list == null || list.isEmpty()) {
                return;
            }
            handleFeedList(list, info, params, true, true);
        }

        /**
         * This constructor sets the query params, so handleFeedList sees the request's
         * cached-list, self and cursor flags. The one-argument constructor leaves them null.
         */
        FeedSaveWithEntity(OwnerInfo ownerInfo, MessageListQuery params) {
            super(ownerInfo);
            this.params = params;
        }
    }

    /**
     * Builds a query with type "1" and the given top-time type. When the type is "custom", each
     * AMTime becomes a MessageTimeRecord. customList is iterated without a null check, so it must
     * be non-null in that case.
     */
    public ResourceViewModel<Boolean> newPublishTask(String feedId, boolean asTop, String setTopTimeType, List<AMTime> customList) {
        MessageListQuery params = new MessageListQuery();
        params.setMsgUuid(feedId);
        params.setSearch(asTop);
        params.setType("1");
        params.setSetTopTimeType(setTopTimeType);
        if (StringUtils.equalsNullSafe(setTopTimeType, "custom")) {
            List<MessageTimeRecord> times = new ArrayList<>();
            for (AMTime amTime : customList) {
                MessageTimeRecord time = new MessageTimeRecord();
                time.setType(amTime.getType());
                time.setMessageTime(amTime.getTimeValue());
                time.setTeachingTime(amTime.getTeachingTime());
                times.add(time);
            }
            params.setTimes(times);
        }
        // The query is handed to FeedActionTask along with this repository.
        return new FeedActionTask(this, params);
    }

    public ResourceViewModel<Boolean> newMarkTask(String feedId) {
        return new FeedMarkTask(this, feedId);
    }

    /**
     * toRecycle is passed through to FeedSetTask with the feed id.
     */
    public ResourceViewModel<Boolean> newDeleteTask(String feedId, boolean toRecycle) {
        return new FeedSetTask(this, feedId, toRecycle);
    }

    /**
     * The feed id and time list are handed to TimeSlotSubmitLoader unchanged.
     */
    public ResourceViewModel<Boolean> newTimeSlotSubmitLoader(String feedId, List<AMTime> list) {
        return new TimeSlotSubmitLoader(this, feedId, list);
    }

    public ResourceViewModel<Boolean> newCommentReplyLoader(CommentBean comment) {
        return new CommentReplyLoader(this, comment);
    }

    public ResourceViewModel<Boolean> newFeedLikeLoader(String feedId, String feedType) {
        return new FeedLikeLoader(this, feedType);
    }

    /**
     * Returns null rather than an empty list when the body has no comments or none qualifies. Null
     * entries, deleted comments, null uuids and duplicates are skipped. Example: [c1 deleted, c2,
     * c2, no uuid] gives [c2].
     */
    ArrayList<String> collectCommentIds(ApiResponse<Notice> resp) {
        Notice data = resp.getBody();
        List<CommentReply> comments = data == null ? null : data.getComments();
        if (comments == null || comments.isEmpty()) {
            return null;
        }
        String commentId;
        ArrayList<String> commentIds = null;
        for (CommentReply comment : comments) {
            if (comment == null || comment.isDeleted()) {
                continue;
            }
            commentId = comment.getCommentUuid();
            if (commentId == null) {
                continue;
            }
            if (commentIds != null && commentIds.contains(commentId)) {
                continue;
            }
            if (commentIds == null) {
                commentIds = new ArrayList<>();
            }
            commentIds.add(commentId);
        }
        return commentIds;
    }

    /**
     * Same rules as collectCommentIds, applied to the body's agrees and keyed by msgRecordUuid. It
     * returns null when nothing qualifies.
     */
    ArrayList<String> collectFavorIds(ApiResponse<Notice> resp) {
        Notice data = resp.getBody();
        List<GroupMember> favors = data == null ? null : data.getAgrees();
        if (favors == null || favors.isEmpty()) {
            return null;
        }
        String favorId;
        ArrayList<String> favorIds = null;
        for (GroupMember comment : favors) {
            if (comment == null || comment.isDeleted()) {
                continue;
            }
            favorId = comment.getMsgRecordUuid();
            if (favorId == null) {
                continue;
            }
            if (favorIds != null && favorIds.contains(favorId)) {
                continue;
            }
            if (favorIds == null) {
                favorIds = new ArrayList<>();
            }
            favorIds.add(favorId);
        }
        return favorIds;
    }

    /**
     * Reads only the messages list, never the single message field. Null entries, deleted notices,
     * null uuids and repeated uuids are skipped. It returns null when none remain.
     */
    ArrayList<String> collectFeedIds(ApiResponse<MessageResponse> resp) {
        MessageResponse data = resp.getBody();
        List<Notice> list = data == null ? null : data.getMessages();
        if (list == null || list.isEmpty()) {
            return null;
        }
        String feedId;
        ArrayList<String> feedIds = null;
        for (Notice notice : list) {
            if (notice == null || notice.isDeleted()) {
                continue;
            }
            feedId = notice.getMsgUuid();
            if (feedId == null) {
                continue;
            }
            if (feedIds != null && feedIds.contains(feedId)) {
                continue;
            }
            if (feedIds == null) {
                feedIds = new ArrayList<>();
            }
            feedIds.add(feedId);
        }
        return feedIds;
    }

    /**
     * Saves a list response as is, with completeClear false and metaData true. A null or empty
     * list still reaches handleFeedList. There, a first page of the cached list still wipes the
     * cache and commits an empty batch.
     */
    private class FeedListSaveTask extends CacheSaveConsumer<MessageResponse> {
        private MessageListQuery params;

        /**
         * Leaves params null. Per handleFeedList's flags, a save through this constructor only
         * inserts each non-deleted row into ClassDao and then saves its children.
         */
        FeedListSaveTask(OwnerInfo model) {
            super(model);
        }

        FeedListSaveTask(OwnerInfo model, MessageListQuery params) {
            super(model);
            this.params = params;
        }

        @Override
        public void store(MessageResponse data, OwnerInfo info) throws Exception {
            List<Notice> list = data.getMessages();
            handleFeedList(list, info, params, false, true);
        }
    }

    /**
     * The count is the number of agrees in this one response. It is 0 when the body or its list is
     * null.
     */
    private class FavorCountReporter extends ValueCallbackConsumer<Notice> {
        FavorCountReporter(ListData listData) {
            super(listData);
        }

        @Override
        protected void onValue(Notice d) {
            List<GroupMember> messages = d == null ? null : d.getAgrees();
            if (messages != null) {
                listData.setCount(messages.size());
            } else {
                listData.setCount(0);
            }
        }
    }

    /**
     * The count is the number of comments in this one response. It is 0 when the body or its list
     * is null.
     */
    private class CommentCountReporter extends ValueCallbackConsumer<Notice> {
        CommentCountReporter(ListData listData) {
            super(listData);
        }

        @Override
        protected void onValue(Notice d) {
            List<CommentReply> list = d == null ? null : d.getComments();
            if (list != null) {
                listData.setCount(list.size());
            } else {
                listData.setCount(0);
            }
        }
    }

    /**
     * The count is the number of messages in this one response. It is 0 when the body or its list
     * is null.
     */
    private class FeedCountReporter extends ValueCallbackConsumer<MessageResponse> {
        FeedCountReporter(ListData listData) {
            super(listData);
        }

        @Override
        protected void onValue(MessageResponse f) {
            List<Notice> messages = f == null ? null : f.getMessages();
            if (messages != null) {
                listData.setCount(messages.size());
            } else {
                listData.setCount(0);
            }
        }
    }

    /**
     * One scratch ReplyMessage is reused for every comment and reset before each copy. Entries
     * that are null or have no uuid are skipped. A deleted entry is removed only when
     * completeClear is true, and for a root comment its replies are removed too. Replies are saved
     * by recursing with the same scratch object after the parent's DAO call. rootComment is false
     * there, so a deleted reply never triggers deleteReplies.
     */
    private void saveComments(List<CommentReply> comments,
                              TaskDao dao, OwnerInfo model, ReplyMessage message,
                              boolean completeClear, boolean rootComment) {
        if (comments != null && !comments.isEmpty()) {
            for (CommentReply comment : comments) {
                if (comment == null || StringUtils.isEmpty(comment.getCommentUuid())) {
                    continue;
                }
                if (comment.isDeleted()) {
                    if (completeClear) {
                        dao.delete(model, comment.getCommentUuid());
                        if (rootComment) {
                            dao.deleteReplies(model, comment.getCommentUuid());
                        }
                    }
                } else {
                    message.reset();
                    BeanMapper.copyUserFields(comment, message);
                    fillOwner(message, model);
                    // After reset and copy, a row with a row id is written with replace keyed by
                    // the comment id. A row without one is inserted.
                    if (message.getRowId() != null) {
                        dao.replace(message, model, comment.getCommentUuid());
                    } else {
                        dao.insert(message);
                    }
                    saveComments(comment.getReplys(), dao, model, message, completeClear, false);
                }
            }
        }
    }

    /**
     * Each saved attachment gets status "1". handleFeedList's cached-list wipe deletes ItemDao
     * rows by that same status, so attachments saved here are removed by the next wipe.
     */
    private void saveAttachments(List<MediaInfo> attachments, ItemDao dao, OwnerInfo model, Attachment attachment, boolean completeClear) {
        if (attachments != null && !attachments.isEmpty()) {
            for (MediaInfo a : attachments) {
                if (a == null || StringUtils.isEmpty(a.getMediaUuid())) {
                    continue;
                }
                if (a.isDeleted()) {
                    if (completeClear) {
                        dao.delete(model, a.getMediaUuid());
                    }
                } else {
                    attachment.reset();
                    BeanMapper.copyHeaderFields(a, attachment);
                    fillOwner(attachment, model);
                    attachment.setStatus("1");
                    dao.insert(attachment);
                }
            }
        }
    }

    /**
     * Position rows are keyed by unique id. Deleted ones are removed only when completeClear is
     * true. Other rows are reset, copied, owned and inserted.
     */
    private void saveLocations(List<LocationInfo> locations, LessonDao dao, OwnerInfo model, Attachment2 attachment2, boolean completeClear) {
        if (locations != null && !locations.isEmpty()) {
            for (LocationInfo l : locations) {
                if (l == null || StringUtils.isEmpty(l.getUniqueId())) {
                    continue;
                }
                if (l.isDeleted()) {
                    if (completeClear) {
                        dao.delete(model, l.getUniqueId());
                    }
                } else {
                    attachment2.reset();
                    BeanMapper.copyEventFields(l, attachment2);
                    fillOwner(attachment2, model);
                    dao.insert(attachment2);
                }
            }
        }
    }

    /**
     * Message-user rows are keyed by msgUserUuid, with the same skip, delete and insert rules as
     * the other child savers.
     */
    private void saveGroupMessages(List<GroupMessageRecord> messages, GroupDao dao, OwnerInfo model, ChatMessage message, boolean completeClear) {
        if (messages != null && !messages.isEmpty()) {
            for (GroupMessageRecord msg : messages) {
                if (msg == null || StringUtils.isEmpty(msg.getMsgUserUuid())) {
                    continue;
                }
                if (msg.isDeleted()) {
                    if (completeClear) {
                        dao.delete(model, msg.getMsgUserUuid());
                    }
                } else {
                    message.reset();
                    BeanMapper.copyOrderFields(msg, message);
                    fillOwner(message, model);
                    dao.insert(message);
                }
            }
        }
    }

    /**
     * Time rows are keyed by msgTimeUuid and saved into ImageDao through the shared scratch Album.
     */
    private void saveTimeRecords(List<MessageTimeRecord> messages, ImageDao dao, OwnerInfo model, Album album, boolean completeClear) {
        if (messages != null && !messages.isEmpty()) {
            for (MessageTimeRecord time : messages) {
                if (time == null || StringUtils.isEmpty(time.getMsgTimeUuid())) {
                    continue;
                }
                if (time.isDeleted()) {
                    if (completeClear) {
                        dao.delete(model, time.getMsgTimeUuid());
                    }
                } else {
                    album.reset();
                    BeanMapper.copyGoodsFields(time, album);
                    fillOwner(album, model);
                    dao.insert(album);
                }
            }
        }
    }

    /**
     * Status rows are keyed by unique id and saved into AlbumDao through the shared scratch Group.
     */
    private void saveMessageStatuses(List<MessageStatusItem> messages, AlbumDao dao, OwnerInfo model, Group group, boolean completeClear) {
        if (messages != null && !messages.isEmpty()) {
            for (MessageStatusItem status : messages) {
                if (status == null || StringUtils.isEmpty(status.getUniqueId())) {
                    continue;
                }
                if (status.isDeleted()) {
                    if (completeClear) {
                        dao.delete(model, status.getUniqueId());
                    }
                } else {
                    group.reset();
                    BeanMapper.copyNoteFields(status, group);
                    fillOwner(group, model);
                    dao.insert(group);
                }
            }
        }
    }

    /**
     * Favors are keyed by msgRecordUuid. When the copied row has no feed id, the key argument is
     * used as its feed id. handleFeedList passes the notice's uuid and handleFavorDataList passes
     * the query's msgUuid.
     */
    private void saveGroupMembers(List<GroupMember> favors,
                                  NoteDao dao, OwnerInfo model, Clazz favor,
                                  boolean completeClear, String key) {
        if (favors != null && !favors.isEmpty()) {
            for (GroupMember f : favors) {
                if (f == null || StringUtils.isEmpty(f.getMsgRecordUuid())) {
                    continue;
                }
                if (f.isDeleted()) {
                    if (completeClear) {
                        dao.delete(model, f.getMsgRecordUuid());
                    }
                } else {
                    favor.reset();
                    BeanMapper.copyAnswerFields(f, favor);
                    fillOwner(favor, model);
                    if (favor.getFeedId() == null) {
                        favor.setFeedId(key);
                    }
                    dao.insert(favor);
                }
            }
        }
    }

    /**
     * Every delete and insert below is queued in one ContentTransaction and committed by
     * executeBatch. If the commit reports false, a RuntimeException is thrown. Any exception is
     * logged and rethrown, so the calling doOnNext fails the Rx stream, and finish always runs.
     * For a non-deleted notice the branches are as follows. With completeClear, FileDao is
     * replaced, and ClassDao is inserted or replaced when cached or metaData. Otherwise, with
     * asTop, FileDao is inserted. Otherwise, ClassDao is inserted.
     */
    public void handleFeedList(List<Notice> list, OwnerInfo model, MessageListQuery params, boolean completeClear, boolean metaData) throws Exception {
        app.cursor.ContentTransaction transaction = null;
        try {
            transaction = app.cursor.ContentTransaction.create();
            final ClassDao classDao = app.cursor.DaoFactory.getDao(ClassDao.class);
            final FileDao fileDao = app.cursor.DaoFactory.getDao(FileDao.class);
            final ItemDao itemDao = app.cursor.DaoFactory.getDao(ItemDao.class);
            final NoteDao noteDao = app.cursor.DaoFactory.getDao(NoteDao.class);
            final TaskDao taskDao = app.cursor.DaoFactory.getDao(TaskDao.class);
            final ImageDao imageDao = app.cursor.DaoFactory.getDao(ImageDao.class);
            final GroupDao groupDao = app.cursor.DaoFactory.getDao(GroupDao.class);
            final LessonDao lessonDao = app.cursor.DaoFactory.getDao(LessonDao.class);
            final AlbumDao albumDao = app.cursor.DaoFactory.getDao(AlbumDao.class);
            // Flag meanings, as used below. outType: the request is for the cached list. asTop:
            // the request is for the self list. ctype: this is a first page, since no lastTime
            // cursor is set. isLast: a message uuid is present. A null params means not cached,
            // not self, and a first page.
            boolean outType = params != null && params.isMainList();
            boolean asTop = params != null && params.isSearch();
            boolean ctype = params == null || params.getPaginationTime() == null;
            boolean isLast = params != null && !StringUtils.isEmpty(params.getMsgUuid());
            // A first page of the cached list replaces everything cached before.
            if (outType && ctype) {
                // Only the ClassDao and ItemDao deletes are filtered, by cache flag and by status.
                // The other six DAOs drop every row for the owner, including favors and comments
                // that belong to non-cached feeds.
                classDao.deleteByCacheFlag(model, ONE.toString());
                itemDao.deleteByStatus(model, "1");
                noteDao.deleteAll(model);
                taskDao.deleteAll(model);
                imageDao.deleteAll(model);
                groupDao.deleteAll(model);
                lessonDao.deleteAll(model);
                albumDao.deleteAll(model);
            }
            if (list != null && !list.isEmpty()) {
                // One scratch object per child table is reused across all notices. Each save
                // method resets its object before copying.
                Attachment attachment = new Attachment();
                Clazz clazz = new Clazz();
                ReplyMessage message = new ReplyMessage();
                Album album = new Album();
                ChatMessage chatMessage = new ChatMessage();
                Attachment2 attachment2 = new Attachment2();
                Group status = new Group();
                ArchivedConversation conversation = null;
                StringBuilder feedIds = new StringBuilder();
                for (Notice notice : list) {
                    if (notice == null) {
                        continue;
                    }
                    String feedId = notice.getMsgUuid();
                    if (StringUtils.isEmpty(feedId)) {
                        continue;
                    }
                    // The ids are only collected for the log line. A separator goes before each
                    // id, and the leading one is removed after the loop.
                    feedIds.append('，');
                    feedIds.append(feedId);
                    // A deleted notice never saves children. Its ClassDao row is removed when
                    // cached or metaData. A self single-feed save (asTop and isLast) replaces the
                    // FileDao row with a reset conversation that carries only a top time and
                    // owner. Otherwise the FileDao row is deleted unless cached, and the feed's
                    // attachments, favors and comments are deleted.
                    if (notice.isDeleted()) {
                        if (outType || metaData) {
                            classDao.delete(model, feedId);
                        }
                        if (asTop && isLast) {
                            if (conversation == null) {
                                conversation = new ArchivedConversation();
                            } else {
                                conversation.reset();
                            }
                            conversation.setTopTime("");
                            fillOwner(conversation, model);
                            fileDao.replace(conversation, model, feedId);
                        } else {
                            if (!outType) {
                                fileDao.delete(model, feedId);
                            }
                            itemDao.deleteByFeedId(model, feedId);
                            noteDao.deleteByFeedId(model, feedId);
                            taskDao.deleteByFeedId(model, feedId);
                        }
                        continue;
                    }
                    if (conversation == null) {
                        conversation = new ArchivedConversation();
                    } else {
                        conversation.reset();
                    }
                    BeanMapper.copyDetailFields(notice, conversation);
                    // Cached-list rows get the ONE flag so the next first-page wipe,
                    // deleteByCacheFlag with ONE, finds them.
                    if (outType) {
                        conversation.setCacheFlag(ONE);
                    }
                    fillOwner(conversation, model);
                    if (completeClear) {
                        if (outType || metaData) {
                            // A self single-feed save inserts into ClassDao. Every other case
                            // replaces the row keyed by feed id.
                            if (asTop && isLast) {
                                classDao.insert(conversation);
                            } else {
                                classDao.replace(conversation, model, feedId);
                            }
                        }
                        fileDao.replace(conversation, model, feedId);
                    } else if (asTop) {
                        fileDao.insert(conversation);
                        if (outType || metaData) {
                            classDao.replace(conversation, model, feedId);
                        }
                    } else {
                        classDao.insert(conversation);
                    }
                    // Children are saved with completeClear true, so deleted child entries in the
                    // response are also removed from the cache.
                    saveAttachments(notice.getMedias(), itemDao, model, attachment, true);
                    saveGroupMembers(notice.getAgrees(), noteDao, model, clazz, true, feedId);
                    saveComments(notice.getComments(), taskDao, model, message, true, true);
                    saveTimeRecords(notice.getTimes(), imageDao, model, album, true);
                    saveGroupMessages(notice.getMessageUsers(), groupDao, model, chatMessage, true);
                    saveLocations(notice.getPositions(), lessonDao, model, attachment2, true);
                    saveMessageStatuses(notice.getMessageStatus(), albumDao, model, status, true);
                }
                if (feedIds.length() > 0) {
                    feedIds.deleteCharAt(0);
                }
                LogHelper.getLogger().info("FeedRepository", "handleFeedList feedIds: " + feedIds.toString());
            }
            // The batch is committed against the app database. A false result becomes an
            // exception, so a failed commit is never reported as success.
            if (!transaction.executeBatch(AppComponent.getInstance().getDatabase())) {
                throw new RuntimeException("保存数据库失败");
            }
        } catch (Exception e1) {
            LogHelper.getLogger().error("FeedRepository", "handleFeedResp error", e1);
            throw e1;
        } finally {
            if (transaction != null) {
                // Runs whether the commit succeeded, failed or threw.
                transaction.finish();
            }
        }
    }

    /**
     * A non-null timestamp marks a later page. Such a page with no favors returns before opening a
     * transaction. A first page deletes every cached favor of params.getMsgUuid before saving, so
     * an empty first page leaves none. completeClear is false, so deleted favors are skipped
     * rather than deleted.
     */
    private void handleFavorDataList(List<GroupMember> favors,
                                     OwnerInfo model, MsgInfo params) throws Exception {
        if (params.getTimestamp() != null) {
            if (favors == null || favors.isEmpty()) {
                return;
            }
        }

        app.cursor.ContentTransaction transaction = null;
        try {
            transaction = app.cursor.ContentTransaction.create();
            final NoteDao dao = app.cursor.DaoFactory.getDao(NoteDao.class);
            if (params.getTimestamp() == null) {
                dao.deleteByFeedId(model, params.getMsgUuid());
            }
            Clazz favor = new Clazz();
            saveGroupMembers(favors, dao, model, favor, false, params.getMsgUuid());
            if (!transaction.executeBatch(AppComponent.getInstance().getDatabase())) {
                throw new RuntimeException("保存数据库失败");
            }
        } catch (Exception e1) {
            LogHelper.getLogger().error("FeedRepository", "handleFavorDataList error", e1);
            throw e1;
        } finally {
            if (transaction != null) {
                transaction.finish();
            }
        }
    }

    /**
     * Same page rule as handleFavorDataList, for comments. A first page clears the feed's cached
     * comments. Later empty pages write nothing. Deleted comments are skipped because
     * completeClear is false.
     */
    private void handleCommentDataList(List<CommentReply> list, OwnerInfo model,
                                       MessageTimestamp params) throws Exception {
        if (params.getTimestamp() != null) {
            if (list == null || list.isEmpty()) {
                return;
            }
        }

        app.cursor.ContentTransaction transaction = null;
        try {
            transaction = app.cursor.ContentTransaction.create();
            final TaskDao dao = app.cursor.DaoFactory.getDao(TaskDao.class);
            if (params.getTimestamp() == null) {
                dao.deleteByFeedId(model, params.getMsgUuid());
            }
            ReplyMessage message = new ReplyMessage();
            saveComments(list, dao, model, message, false, true);
            if (!transaction.executeBatch(AppComponent.getInstance().getDatabase())) {
                throw new RuntimeException("保存数据库失败");
            }
        } catch (Exception e1) {
            LogHelper.getLogger().error("FeedRepository", "handleCommentDataList error", e1);
            throw e1;
        } finally {
            if (transaction != null) {
                transaction.finish();
            }
        }
    }

    /**
     * Broadcasts CREATE_COMMENT_OK with the notice's uuid as feed_id and the first comment's uuid
     * as ids. Any further comments in the list are not included. It returns silently when the
     * body, notice, comments or first uuid is missing.
     */
    class CommentCreatedNotifier implements io.reactivex.functions.Consumer<ApiResponse<MessageResponse>> {

        @Override
        public void accept(ApiResponse<MessageResponse> resp) throws Exception {
            MessageResponse data = resp.getBody();
            if (data == null) {
                return;
            }
            Notice notice = data.getMessage();
            if (notice == null || StringUtils.isEmpty(notice.getMsgUuid())) {
                return;
            }
            List<CommentReply> comments = notice.getComments();
            if (comments == null || comments.isEmpty()) {
                return;
            }
            CommentReply comment = comments.get(0);
            if (comment == null || StringUtils.isEmpty(comment.getCommentUuid())) {
                return;
            }
            Intent i = new Intent("com.lorrevia.cxiao.rel.action.CREATE_COMMENT_OK");
            i.putExtra("feed_id", notice.getMsgUuid());
            i.putExtra("ids", new String[]{comment.getCommentUuid()});
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(FeedRepository.this.context).sendBroadcast(i);
        }
    }

    /**
     * Collects the ids to broadcast. A message with a uuid yields just that id. Only when the
     * message field is null are the distinct uuids from the messages list used. Nothing is sent
     * when no id is found. Otherwise PUBLISH_FEED_OK carries the ids and PUBLISH_NEW_FEED follows
     * with no extras.
     */
    class PublishNotifier implements io.reactivex.functions.Consumer<ApiResponse<MessageResponse>> {

        @Override
        public void accept(ApiResponse<MessageResponse> resp) throws Exception {
            MessageResponse data = resp.getBody();
            if (data == null) {
                return;
            }
            ArrayList<String> feedIds = new ArrayList<>();
            Notice notice = data.getMessage();
            if (notice != null && !StringUtils.isEmpty(notice.getMsgUuid())) {
                feedIds.add(notice.getMsgUuid());
            }
            if (notice == null) {
                List<Notice> list = data.getMessages();
                if (list != null && !list.isEmpty()) {
                    String feedId;
                    for (Notice msg : list) {
                        feedId = msg.getMsgUuid();
                        if (StringUtils.isEmpty(feedId) || feedIds.contains(feedId)) {
                            continue;
                        }
                        feedIds.add(feedId);
                    }
                }
            }
            String[] feedIdArray = feedIds.toArray(new String[feedIds.size()]);
            Intent i = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_FEED_OK");
            if (feedIdArray != null && feedIdArray.length > 0) {
                i.putExtra("ids", feedIdArray);
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(FeedRepository.this.context).sendBroadcast(i);

                i = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_NEW_FEED");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(FeedRepository.this.context).sendBroadcast(i);
            }
        }
    }

    /**
     * Carries one publish. feed is the source entity. When feedData is non-null, the publish paths
     * reuse it and only refresh its medias instead of rebuilding fields. uploadResults maps each
     * media file path to its upload response.
     */
    public static class PublishTask {
        private FeedEntity feed;
        private Notice feedData;
        private HashMap<String, FileInfo> uploadResults;

        public FeedEntity getFeed() {
            return feed;
        }

        /**
         * Synchronized lazy creation. The HashMap itself is not synchronized, so UploadMediaMapper
         * also locks on the task before each put.
         */
        public synchronized HashMap<String, FileInfo> getUploadResults() {
            if (uploadResults == null) {
                uploadResults = new HashMap<>();
            }
            return uploadResults;
        }

        public void setFeed(FeedEntity feed) {
            this.feed = feed;
        }
    }

    /**
     * Used for type "10061". The request's message uuid is taken from the entity's feed id.
     */
    private void fillFeedId(Notice msg, FeedEntity feed) {
        msg.setMsgUuid(feed.getFeedId());
    }

    /**
     * Like UploadMediaFunc, but each upload is subscribed on a scheduler built from the caller's
     * executor, which lets the caller bound upload concurrency. The response goes through
     * NoticeMapper to a FileInfo, then through UploadMediaMapper.
     */
    private class UploadMediaFuncWithExecutor
            implements io.reactivex.functions.Function<AMedia, io.reactivex.ObservableSource<PublishTask>> {
        private PublishTask feed;
        private Executor executor;

        UploadMediaFuncWithExecutor(PublishTask feed, Executor executor) {
            this.feed = feed;
            this.executor = executor;
        }

        @Override
        public io.reactivex.ObservableSource<PublishTask> apply(final AMedia media) throws Exception {
            final boolean isImage = "image".equals(media.getType());
            File file = new File(media.getFilePath());
            return UploadManager.uploadFile(ownerInfo.uploadApi(),
                            file, null, isImage, null)
                    .subscribeOn(session.from(executor))
                    .map(new NoticeMapper())
                    .map(new UploadMediaMapper(feed, media));
        }
    }

    /**
     * Writes the uploaded file id and json back onto the media. Every media passed in must be an
     * MediaFile; anything else fails the cast with a ClassCastException.
     */
    private class UploadMediaMapper implements io.reactivex.functions.Function<FileInfo, PublishTask> {
        private PublishTask feed;
        private AMedia media;

        UploadMediaMapper(PublishTask feed, AMedia media) {
            this.feed = feed;
            this.media = media;
        }

        @Override
        public PublishTask apply(FileInfo response) throws Exception {
            ((MediaFile) media).setUrlOrFileId(response.getFileUuid());
            ((MediaFile) media).setJson(response.getJson());
            // Uploads zipped together can finish on different threads, so puts are serialized on
            // the task. The map is keyed by file path, so two media with the same path keep only
            // the later response.
            synchronized (feed) {
                feed.getUploadResults().put(media.getFilePath(), response);
            }
            return feed;
        }
    }

    /**
     * Uploads one media on the io scheduler. The media counts as an image only when its type is
     * exactly "image".
     */
    private class UploadMediaFunc implements io.reactivex.functions.Function<AMedia, io.reactivex.ObservableSource<PublishTask>> {
        private PublishTask feed;

        UploadMediaFunc(PublishTask feed) {
            this.feed = feed;
        }

        @Override
        public io.reactivex.ObservableSource<PublishTask> apply(final AMedia media) throws Exception {
            final boolean isImage = "image".equals(media.getType());
            File file = new File(media.getFilePath());
            return UploadManager.uploadFile(ownerInfo.uploadApi(),
                            file, null, isImage, null)
                    .subscribeOn(session.io())
                    .map(new NoticeMapper())
                    .map(new UploadMediaMapper(feed, media));
        }
    }

    /**
     * Rebuilds the request's media list from every media in the entity, including file ids filled
     * in by uploads. With no media it returns early and leaves the request's existing medias
     * untouched.
     */
    private void fillMedia(FeedEntity feed, Notice msg) {
        List<AMedia> medias = feed.getMediaList();
        if (medias == null || medias.isEmpty()) {
            return;
        }

        ArrayList<MediaInfo> allHa = new ArrayList<>();
        for (AMedia media : medias) {
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.setFileId(media.getUrlOrFileId());
            mediaInfo.setName(media.getName());
            mediaInfo.setType(media.getType());
            mediaInfo.setUrl(media.getUrl());
            mediaInfo.setMediaJson(media.getJson());
            mediaInfo.setFileSize(media.getSize());
            allHa.add(mediaInfo);
        }
        msg.setMedias(allHa);
    }

    /**
     * Only extras that are ALeaveSchoolPerson become LeaveSchoolUser entries. The extras list is
     * iterated without a null check, so it must be non-null for type "1030". The result is set
     * even when empty.
     */
    private void fillLeaveSchoolUsers(Notice msg, FeedEntity feed) {
        List list = feed.getExtras();
        ArrayList<LeaveSchoolUser> leaveSchoolUserList = new ArrayList<>();
        for (Object object : list) {
            if (object instanceof ALeaveSchoolPerson) {
                ALeaveSchoolPerson n = (ALeaveSchoolPerson) object;
                LeaveSchoolUser leaveUser = new LeaveSchoolUser();
                LeaveSchoolUser.LeaveSchoolInfo info = new LeaveSchoolUser.LeaveSchoolInfo();
                info.setType(n.getLeaveStatus());
                leaveUser.setLeaveSchool(info);
                leaveUser.setUserUniqueId(n.getUserUniqueId());
                leaveUser.setUserType(n.getUserType());
                leaveUser.setGroupNo(n.getGroupNo());
                leaveSchoolUserList.add(leaveUser);
            }
        }
        msg.setLeaveSchoolList(leaveSchoolUserList);
    }

    /**
     * Copies only group numbers. An empty list is set when the entity has no road team classes.
     */
    private void fillGroupNos(Notice msg, FeedEntity feed) {
        List<ARoadTeamClass> list = feed.getRoadTeamClasses();
        List<ClassGroupInfo> groups = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (AGroup aGroup : list) {
                ClassGroupInfo m = new ClassGroupInfo();
                m.setGroupNo(aGroup.getGroupNo());
                groups.add(m);
            }
        }
        msg.setRoadTeamList(groups);
    }

    /**
     * Copies only the column's unique id. The field is left unset when the entity has no column.
     */
    private void fillColumn(Notice msg, FeedEntity feed) {
        ASchoolColumn column = feed.getSchoolColumn();
        if (column != null) {
            SchoolColumn ta = new SchoolColumn();
            ta.setUniqueId(column.getUniqueId());
            msg.setSchoolColumn(ta);
        }
    }

    /**
     * Fills the common request fields, then the type-specific ones chosen by the type code strings
     * below. pushScreen is the subtitle when it is non-empty, otherwise "0". includeFold is always
     * "1". Media is copied by fillMedia, so uploads must finish first for the file ids to be
     * present.
     */
    private void fillFeedFields(FeedEntity feedEntity, Notice feedRequest) {
        List<AGroup> groups = feedEntity.getGroups();
        if (groups != null && !groups.isEmpty()) {
            ArrayList<GroupInfo> sendGroups = new ArrayList<>();
            for (AGroup group : groups) {
                GroupInfo m = new GroupInfo();
                m.setGroupNo(group.getGroupNo());
                sendGroups.add(m);
            }
            feedRequest.setSendGroups(sendGroups);
        }
        feedRequest.setNoticeUserIdList(feedEntity.getAtUsers());
        feedRequest.setTeamGroupNoList(feedEntity.getTags());
        feedRequest.setType(feedEntity.getType());
        feedRequest.setTitle(feedEntity.getTitle());
        feedRequest.setContent(feedEntity.getContent());
        feedRequest.setRefId(feedEntity.getExtraTag());
        feedRequest.setFromClientId(CXApp.getClientId());

        feedRequest.setCategoryId(feedEntity.getCategoryId());

        feedRequest.setAppraiseItemUniqueId(feedEntity.getTargetId());

        feedRequest.setIncludeFold("1");
        String scope = feedEntity.getScope();
        feedRequest.setScope(scope);

        FeedJson jsonObject = feedEntity.getJsonObject();
        if (jsonObject != null) {
            feedRequest.setMsgJson(jsonObject);
        }
        fillMedia(feedEntity, feedRequest);
        List<AMTime> times = feedEntity.getTimeList();
        if (times != null && !times.isEmpty()) {
            ArrayList<MessageTimeRecord> timeInfos = new ArrayList<>();
            for (AMTime amTime : times) {
                MessageTimeRecord time = new MessageTimeRecord();
                time.setType(amTime.getType());
                time.setMessageTime(amTime.getTimeValue());
                time.setTeachingTime(amTime.getTeachingTime());
                timeInfos.add(time);
            }
            feedRequest.setTimes(timeInfos);
        }
        String subTitle = feedEntity.getSubTitle();
        if (!StringUtils.isEmpty(subTitle)) {
            feedRequest.setPushScreen(subTitle);
        } else {
            feedRequest.setPushScreen("0");
        }

        // The record type depends on the feed type code. For "1018", an empty extension makes a
        // register record, and a non-empty one makes an approver record carrying that extension.
        // Types not listed leave the record's type unset.
        List<AGroupMember> members = feedEntity.getMembers();
        if (members != null && !members.isEmpty()) {
            List<GroupMessageRecord> list = new ArrayList<>();
            for (AGroupMember member : members) {
                GroupMessageRecord k = new GroupMessageRecord();
                k.setUserType(member.getUserType());
                k.setUserId(member.getUserId());
                k.setUserUniqueId(member.getUserUniqueId());
                k.setGroupNo(member.getGroupNo());
                if ("1011".equals(feedEntity.getType())) {
                    k.setType("schoolCommend");
                    k.setExtension("members");
                } else if ("1013".equals(feedEntity.getType())) {
                    k.setType("teacherMien");
                } else if ("1014".equals(feedEntity.getType())) {
                    k.setType("studentMien");
                } else if ("1015".equals(feedEntity.getType())) {
                    k.setType(member.getMessageUsersType());
                } else if ("1016".equals(feedEntity.getType())) {
                    k.setExtension(member.getExtension());
                    k.setType("approver");
                } else if ("1018".equals(feedEntity.getType())) {
                    String tmpExt = member.getExtension();
                    if (StringUtils.isEmpty(tmpExt)) {
                        k.setType("teacherAskforleaveRegister");
                    } else {
                        k.setExtension(tmpExt);
                        k.setType("teacherAskforleaveApprover");
                    }
                } else if ("1019".equals(feedEntity.getType())) {
                    k.setType("placeAppointmentApprover");
                }
                list.add(k);
            }
            feedRequest.setMessageUsers(list);
        }

        // setMessageUsers is called again here with a list built only from joined groups. The
        // "1023" and "1025" branches below call it once more with their range records.
        List<AGroup> classList = feedEntity.getJoinedGroups();
        if (classList != null && !classList.isEmpty()) {
            List<GroupMessageRecord> list = new ArrayList<>();
            for (AGroup clas : classList) {
                GroupMessageRecord k = new GroupMessageRecord();
                k.setGroupNo(clas.getGroupNo());
                if ("1011".equals(feedEntity.getType())) {
                    k.setType("schoolCommend");
                    k.setExtension("classes");
                }
                list.add(k);
            }
            feedRequest.setMessageUsers(list);
        }
        // Each ContentAdapter contributes its underlying SchoolPlace entry unchanged.
        List<ContentAdapter> adapters = feedEntity.getPlaceList();
        if (adapters != null && !adapters.isEmpty()) {
            List<SchoolScreenCategory.SchoolPlace> entries = new ArrayList<>();
            for (ContentAdapter adapter : adapters) {
                entries.add(adapter.getEntry());
            }
            feedRequest.setSchoolPlaceList(entries);
        }
        List<FeedReference> references = feedEntity.getReferences();
        if (references != null && !references.isEmpty()) {
            ArrayList<LocationInfo> list = new ArrayList<>();
            for (FeedReference reference : references) {
                LocationInfo l = new LocationInfo();
                l.setExtension(reference.getExtension());
                l.setLongitude(reference.getLongitude());
                l.setLatitude(reference.getLatitude());
                l.setType(reference.getType());
                l.setName(reference.getName());
                l.setAddress(reference.getAddress());
                list.add(l);
            }
            feedRequest.setPositions(list);
        }
        // Extra members become visible-user records, always with type "visibleUser".
        List<AGroupMember> teacherMembers = feedEntity.getExtraMembers();
        if (teacherMembers != null && !teacherMembers.isEmpty()) {
            List<VisibleTagUser> dbs = new ArrayList<>();
            for (AGroupMember member : teacherMembers) {
                VisibleTagUser db = new VisibleTagUser();
                db.setUserType(member.getUserType());
                db.setUserId(member.getUserId());
                db.setUserUniqueId(member.getUserUniqueId());
                db.setGroupNo(member.getGroupNo());
                db.setType("visibleUser");
                dbs.add(db);
            }
            feedRequest.setVisibleUsers(dbs);
        }
        List<ContentAdapter> teacherAdapters = feedEntity.getTeacherPlaces();
        if (teacherAdapters != null && !teacherAdapters.isEmpty()) {
            List<SchoolScreenCategory.SchoolPlace> entries = new ArrayList<>();
            for (ContentAdapter adapter : teacherAdapters) {
                entries.add(adapter.getEntry());
            }
            feedRequest.setTeacherMienPlaces(entries);
        }
        String groupIdentity = feedEntity.getGroupIdentity();
        if (!StringUtils.isEmpty(groupIdentity)) {
            feedRequest.setStudentUserUniqueId(groupIdentity);
        }
        // Vote type. The first group must exist and the audience must be non-null. When the first
        // group's type is "3", the range comes from the audience's groups and the vote type is
        // "group". Otherwise it comes from the audience's members and the vote type is "member".
        // publishInfos is iterated without a null check.
        if ("1023".equals(feedEntity.getType())) {
            List<GroupMessageRecord> roles = new ArrayList<>();
            AGroup aGroup0 = feedEntity.getGroups().get(0);
            if ("3".equals(aGroup0.getType())) {
                List<AGroup> groupList = feedEntity.getAudience().getGroups();
                if (groupList != null) {
                    for (AGroup role : groupList) {
                        GroupMessageRecord tmpRole = new GroupMessageRecord();
                        tmpRole.setType("vote_range");
                        tmpRole.setGroupNo(role.getGroupNo());
                        roles.add(tmpRole);
                    }
                }
            } else {
                List<AGroupMember> list = feedEntity.getAudience().getGroupMembers();
                if (list != null) {
                    for (AGroupMember member : list) {
                        GroupMessageRecord tmpRole = new GroupMessageRecord();
                        tmpRole.setType("vote_range");
                        tmpRole.setGroupNo(member.getGroupNo());
                        tmpRole.setUserUniqueId(member.getUserUniqueId());
                        tmpRole.setUserType(member.getUserType());
                        roles.add(tmpRole);
                    }
                }
            }
            feedRequest.setMessageUsers(roles);

            VoteMessage voteRequest = new VoteMessage();
            FeedAudience aVoteNotification = feedEntity.getAudience();
            voteRequest.setUserTypes(aVoteNotification.getTagNames());
            List<VoteMessage.VoteItem> tmpAdapters = new ArrayList<>();
            for (FeedPublishInfo adapter : aVoteNotification.getPublishInfos()) {
                VoteMessage.VoteItem option = new VoteMessage.VoteItem();
                option.setVoteItemUniqueId(adapter.getCode());
                tmpAdapters.add(option);
            }
            voteRequest.setVoteItems(tmpAdapters);
            voteRequest.setVoteResult(aVoteNotification.getSchoolName());
            voteRequest.setAnonymous(aVoteNotification.getColumnId());
            if ("3".equals(aGroup0.getType())) {
                voteRequest.setType("group");
            } else {
                voteRequest.setType("member");
            }
            feedRequest.setVote(voteRequest);
        }
        // Questionnaire type. It mirrors the vote branch, reading ranges and items from the
        // entity's PostDetail. The first group's type "3" again chooses group ranges and type
        // "group" over member ranges and type "member". getTags is iterated without a null check.
        if ("1025".equals(feedEntity.getType())) {
            PostDetail questionnaire = feedEntity.getDisplayInfo();
            List<GroupMessageRecord> roles = new ArrayList<>();
            AGroup aGroup0 = feedEntity.getGroups().get(0);
            if ("3".equals(aGroup0.getType())) {
                List<AGroup> groupList = questionnaire.getGroups();
                if (groupList != null) {
                    for (AGroup aGroup : groupList) {
                        GroupMessageRecord tmpRole = new GroupMessageRecord();
                        tmpRole.setType("question_range");
                        tmpRole.setGroupNo(aGroup.getGroupNo());
                        roles.add(tmpRole);
                    }
                }
            } else {
                List<AGroupMember> list = questionnaire.getMembers();
                if (list != null) {
                    for (AGroupMember member : list) {
                        GroupMessageRecord tmpRole = new GroupMessageRecord();
                        tmpRole.setType("question_range");
                        tmpRole.setGroupNo(member.getGroupNo());
                        tmpRole.setUserUniqueId(member.getUserUniqueId());
                        tmpRole.setUserType(member.getUserType());
                        roles.add(tmpRole);
                    }
                }
            }
            feedRequest.setMessageUsers(roles);

            QuestionnaireContent questionnaireRequest = new QuestionnaireContent();
            questionnaireRequest.setUserTypes(questionnaire.getKeywords());
            List<QuestionnaireContent.QuestionItem> items = new ArrayList<>();
            for (Lesson aItem : questionnaire.getTags()) {
                QuestionnaireContent.QuestionItem item = new QuestionnaireContent.QuestionItem();
                item.setQuestionItemUniqueId(aItem.getUrl());
                items.add(item);
            }
            questionnaireRequest.setQuestionItems(items);
            questionnaireRequest.setQuestionResult(questionnaire.getSubtitle());
            questionnaireRequest.setAnonymous(questionnaire.getDescription());
            if ("3".equals(aGroup0.getType())) {
                questionnaireRequest.setType("group");
            } else {
                questionnaireRequest.setType("member");
            }
            feedRequest.setQuestion(questionnaireRequest);
        }
        // Patrol type. A non-empty record name becomes the message uuid. When the title is "2",
        // nodes are two-level, and each child becomes an item whose parent is the container's code
        // and whose id is the child's title. Example: container P with children titled A and B
        // gives items (P, A) and (P, B). Otherwise each node gives an item whose parent and id are
        // both its code.
        if ("1029".equals(feedEntity.getType())) {
            CatalogPage record = feedEntity.getSource();
            if (!StringUtils.isEmpty(record.getName())) {
                feedRequest.setMsgUuid(record.getName());
            }
            feedRequest.setIncludeFold("1");
            ContentAdapter column = record.getInfo();
            List<ContainerNode> cs = record.getNodes();
            if (cs != null && !cs.isEmpty()) {
                List<CategoryItem> saList = null;
                if ("2".equals(record.getTitle())) {
                    for (ContainerNode c : cs) {
                        List<CourseNode> ks = c.getChildren();
                        if (ks != null && !ks.isEmpty()) {
                            for (CourseNode k : ks) {
                                if (saList == null) {
                                    saList = new ArrayList<>();
                                }
                                CategoryItem item = new CategoryItem();
                                if (!StringUtils.isEmpty(k.getLabel())) {
                                    item.setRecordUuid(k.getLabel());
                                }
                                if (column != null) {
                                    item.setPlaceUniqueId(column.getUniqueId());
                                }
                                item.setParentUniqueId(c.getCode());
                                item.setUniqueId(k.getTitle());
                                item.setStatus(k.getLevel());
                                saList.add(item);
                            }
                        }
                    }
                } else {
                    for (CourseNode c : cs) {
                        if (saList == null) {
                            saList = new ArrayList<>();
                        }
                        CategoryItem item = new CategoryItem();
                        if (!StringUtils.isEmpty(c.getLabel())) {
                            item.setRecordUuid(c.getLabel());
                        }
                        if (column != null) {
                            item.setPlaceUniqueId(column.getUniqueId());
                        }
                        item.setParentUniqueId(c.getCode());
                        item.setUniqueId(c.getCode());
                        item.setStatus(c.getLevel());
                        saList.add(item);
                    }
                }
                feedRequest.setPatrolItemRecords(saList);
            }
            // Each section becomes a remark with the record's place id, the section label and its
            // node title. Its media is converted field by field as in fillMedia.
            List<SectionItem> ls = record.getSections();
            if (ls != null && !ls.isEmpty()) {
                List<PlaceSaveRequest> list = new ArrayList<>();
                for (SectionItem l : ls) {
                    PlaceSaveRequest commentInfo = new PlaceSaveRequest();
                    if (column != null) {
                        commentInfo.setPlaceUniqueId(column.getUniqueId());
                    }
                    commentInfo.setRemark(l.getLabel());
                    // Each record comment must have a patrol item node, since its title is read
                    // without a null check.
                    commentInfo.setUniqueId(l.getNode().getTitle());
                    List<AMedia> medias = l.getMedias();
                    if (medias != null && !medias.isEmpty()) {
                        List<MediaInfo> allHa = new ArrayList<>();
                        for (AMedia m : medias) {
                            MediaInfo mediaInfo = new MediaInfo();
                            mediaInfo.setFileId(m.getUrlOrFileId());
                            mediaInfo.setName(m.getName());
                            mediaInfo.setType(m.getType());
                            mediaInfo.setUrl(m.getUrl());
                            mediaInfo.setMediaJson(m.getJson());
                            mediaInfo.setFileSize(m.getSize());
                            allHa.add(mediaInfo);
                        }
                        commentInfo.setMedias(allHa);
                    }
                    list.add(commentInfo);
                }
                feedRequest.setPatrolItemRemarks(list);
            }
        }
        // The remaining type codes delegate to the small fill helpers above. The codes are
        // independent ifs, so at most one matches a given type.
        if ("1030".equals(feedEntity.getType())) {
            fillLeaveSchoolUsers(feedRequest, feedEntity);
        }
        if ("1031".equals(feedEntity.getType())) {
            fillGroupNos(feedRequest, feedEntity);
        }
        if ("1033".equals(feedEntity.getType())) {
            fillColumn(feedRequest, feedEntity);
        }
        if ("10061".equals(feedEntity.getType())) {
            fillFeedId(feedRequest, feedEntity);
        }
    }

    /**
     * Media that already has a file id is skipped. If ignoreMediaError is true and any media still
     * lacks one, a RuntimeException is thrown at once. Pending uploads are zipped; zip emits only
     * when every upload has emitted and errors if any upload errors. The zipped result goes
     * through FirstItemMapper and FeedPageMapper. With nothing pending, the request is built now
     * and passed to publishFunc, and null is returned if publishFunc throws.
     */
    public <T> io.reactivex.Observable<ApiResponse<T>> uploadAndPublish(PublishTask feed, boolean ignoreMediaError,
                                                        io.reactivex.functions.Function<Notice, io.reactivex.Observable<ApiResponse<T>>> publishFunc) {
        List<AMedia> medias = feed.feed.getMediaList();
        List<io.reactivex.ObservableSource<PublishTask>> list = null;
        if (medias != null && !medias.isEmpty()) {
            UploadMediaFunc func = new UploadMediaFunc(feed);
            for (AMedia media : medias) {
                if (!StringUtils.isEmpty(media.getUrlOrFileId())) {
                    continue;
                }
                if (ignoreMediaError) {
                    throw new RuntimeException("还有文件未上传");
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                try {
                    // func.apply only builds the upload Observable here. The upload itself starts
                    // when the zipped stream is subscribed.
                    list.add(func.apply(media));
                } catch (Exception e1) {
                    LogHelper.getLogger().error("FeedRepository", "uploadAndPublish Fun_Upload_To_Observable error", e1);
                    // If building an upload fails, the returned stream delivers the error from
                    // FailingUploadCallable instead of publishing.
                    return io.reactivex.Observable.fromCallable(new FailingUploadCallable<T>(this));
                }
            }
        }
        if (list != null && !list.isEmpty()) {
            return io.reactivex.Observable.zip(list, new FirstItemMapper(this))
                    .switchMap(new FeedPageMapper<T>(this, publishFunc));
        }
        // feedData, when present, keeps its fields and only gets refreshed medias. Otherwise a new
        // Notice is filled from the entity.
        Notice requestData = feed.feedData;
        if (requestData != null) {
            fillMedia(feed.feed, requestData);
        } else {
            requestData = new Notice();
            fillFeedFields(feed.feed, requestData);
        }
        try {
            return publishFunc.apply(requestData);
        } catch (Exception e1) {
            LogHelper.getLogger().error("FeedRepository", "uploadAndPublish transform error", e1);
            return null;
        }
    }

    /**
     * Same flow as uploadAndPublish, except that uploads run on the caller's executor and that
     * executor is also passed on to FeedLoadFunction after the zip.
     */
    public <T> io.reactivex.Observable<ApiResponse<T>> publishAfterUpload(PublishTask feed, boolean ignoreMediaError,
                                                          io.reactivex.functions.Function<Notice, io.reactivex.Observable<ApiResponse<T>>> uploadAndPublish,
                                                          Executor executor) {
        List<AMedia> medias = feed.feed.getMediaList();
        List<io.reactivex.ObservableSource<PublishTask>> list = null;
        if (medias != null && !medias.isEmpty()) {
            UploadMediaFuncWithExecutor func = new UploadMediaFuncWithExecutor(feed, executor);
            for (AMedia media : medias) {
                if (!StringUtils.isEmpty(media.getUrlOrFileId())) {
                    continue;
                }
                if (ignoreMediaError) {
                    throw new RuntimeException("还有文件未上传");
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                try {
                    list.add(func.apply(media));
                } catch (Exception e1) {
                    LogHelper.getLogger().error("FeedRepository", "uploadAndPublish Fun_Upload_To_Observable error", e1);
                    // A failure while building an upload returns a stream that delivers
                    // UploadFailingCallable's result instead of publishing.
                    return io.reactivex.Observable.fromCallable(new UploadFailingCallable<T>(this));
                }
            }
        }
        if (list != null && !list.isEmpty()) {
            return io.reactivex.Observable.zip(list, new FirstFeedExtractor(this))
                    .switchMap(new FeedLoadFunction<T>(this, uploadAndPublish, executor));
        }
        Notice requestData = feed.feedData;
        if (requestData != null) {
            fillMedia(feed.feed, requestData);
        } else {
            requestData = new Notice();
            fillFeedFields(feed.feed, requestData);
        }
        try {
            return uploadAndPublish.apply(requestData);
        } catch (Exception e1) {
            LogHelper.getLogger().error("FeedRepository", "uploadAndPublish transform error", e1);
            return null;
        }
    }

    /**
     * The task is not started here. The returned view model builds its stream when the base class
     * asks for the remote observable.
     */
    public ResourceViewModel<PublishResult> publish(PublishTask task) {
        return new FeedPublishObservable(task);
    }

    /**
     * Acts as its own publish function. apply sends createMessage on io. The remote stream uploads
     * with ignoreMediaError false, checks the response, and saves it with FeedListSaveTask, whose
     * null params make each row a plain ClassDao insert. The response is then mapped to a
     * PublishResult by PublishFeedNotifier.
     */
    class FeedPublishObservable extends ResourceViewModel<PublishResult>
            implements io.reactivex.functions.Function<Notice, io.reactivex.Observable<ApiResponse<MessageResponse>>> {
        // Enclosing repository, used by PublishFeedNotifier.
        final FeedRepository repository = FeedRepository.this;
        private final PublishTask params;

        FeedPublishObservable(PublishTask params) {
            this.params = params;
        }

        @Override
        public io.reactivex.Observable<ApiResponse<MessageResponse>> apply(Notice feedInfo) throws Exception {
            return ApiClient.messageApi().createMessage(feedInfo).subscribeOn(session.io());
        }

        @Override
        protected io.reactivex.Observable<PublishResult> createRemoteObservable() {
            return uploadAndPublish(params, false, this)
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedListSaveTask(createOwnerInfo()))
                    .map(new PublishFeedNotifier(this));
        }

        @Override
        protected io.reactivex.Observable<PublishResult> createLocalObservable() {
            return super.createLocalObservable();
        }

    }

    /**
     * Holds the ready flag and the raw create response. The setters are package-private, so only
     * code in this package fills them in.
     */
    public class PublishResult {
        private boolean isReady;
        private ApiResponse<MessageResponse> result;

        PublishResult() {
        }

        void setReady(boolean ready) {
            isReady = ready;
        }

        public boolean isReady() {
            return isReady;
        }

        public ApiResponse<MessageResponse> getResult() {
            return result;
        }

        void setResult(ApiResponse<MessageResponse> result) {
            this.result = result;
        }
    }

}
