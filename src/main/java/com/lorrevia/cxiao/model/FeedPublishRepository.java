/*
 * Builds the RxJava pipelines for publishing a feed and for listing published feed remarks, using
 * BaseModel's schedulers, settings and owner info. Publishing runs in FeedTextLoader: the feed
 * passes through RetryMapper and SubmitFeedMapper, the response is checked, its messages are
 * cached through the feed repository, PublishBroadcaster sends two local broadcasts, and the new
 * message uuid is emitted. uploadMediaAndSave uploads each media file that is not yet in the
 * page's lookup with MediaUploader and zips the results back into one FeedEntity.
 * FeedListModelData fetches remark pages from the patrol api, caches them, sets the list count and
 * hands the ids on for the cached query.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AMedia;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.feed.SectionItem;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.FileInfo;
import com.lorrevia.cxiao.model.entity.MessageInfo;
import com.lorrevia.cxiao.model.entity.MessageStamp;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.PatrolItemRemarks;
import com.lorrevia.cxiao.model.entity.RemarkModify;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.model.dao.FileDao;
import com.lorrevia.cxiao.model.content.ItemSummary;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import app.cursor.DaoFactory;

public class FeedPublishRepository extends BaseModel {
    /**
     * Context used for the local broadcasts in PublishBroadcaster and passed to the list data
     * built by createFeedListData.
     */
    private final Context context;

    public FeedPublishRepository(Context ctx) {
        this.context = ctx;
    }

    /**
     * Each create*Loader call returns a new loader bound to this repository and the given key;
     * nothing is shared or reused between calls.
     */
    public ResourceViewModel<CatalogPage> createDetailsLoader(String key) {
        return new ActionLoader(this, key);
    }

    public ResourceViewModel<CatalogPage> createMediaLoader(String key) {
        return new UserInfoLoader(this, key);
    }

    public ResourceViewModel<CatalogPage> createSyncLoader(String key) {
        return new MessageUuidLoader(this, key);
    }

    public ResourceViewModel<Boolean> createStatusLoader(String key) {
        return new DeleteRecordLoader(this, key);
    }

    /**
     * The returned loader only holds the feed; the publish request is built in its
     * createRemoteObservable.
     */
    public ResourceViewModel<String> createTextLoader(FeedEntity feed) {
        return new FeedTextLoader(feed);
    }

    /**
     * Publishes one feed and emits the uuid of the created message. It is an inner class so that
     * the mappers it passes itself to can reach the repository.
     */
    public class FeedTextLoader extends ResourceViewModel<String> {
        // Enclosing repository, used by the publish mappers.
        final FeedPublishRepository outer = FeedPublishRepository.this;
        private FeedEntity feed;

        public FeedTextLoader(FeedEntity feed) {
            this.feed = feed;
        }

        /**
         * create new net call.
         *
         * @return net call
         */
        @Override
        protected Observable<String> createRemoteObservable() {
            // The steps run in this order: both response checks come before the cache write and
            // the broadcasts. If any doOnNext step throws, RxJava ends the stream with an error,
            // so the later steps and the final uuid mapping are skipped.
            return Observable.just(feed)
                    .subscribeOn(schedulers.io())
                    .flatMap(new RetryMapper(this))
                    .flatMap(new SubmitFeedMapper(this))
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedPublishCacheUpdater(FeedPublishRepository.this.createOwnerInfo()))
                    .doOnNext(new PublishBroadcaster())
                    .map(new FeedPublishIdExtractor(this));
        }
    }

    /**
     * Turns one media item into an upload stream that emits a FeedEntity. uploadMediaAndSave
     * creates one of these for all its pending files and applies it to each file.
     */
    class MediaUploader implements Function<AMedia, ObservableSource<FeedEntity>> {
        FeedEntity feed;

        MediaUploader(FeedEntity entity) {
            feed = entity;
        }

        @Override
        public ObservableSource<FeedEntity> apply(AMedia aMedia) throws Exception {
            File file = new File(aMedia.getFilePath());
            // A file that is missing on disk is not an error. The entity is emitted unchanged, so
            // a later zip still gets one item from this source.
            if (!file.exists()) {
                return Observable.just(feed);
            }

            String type = aMedia.getType();
            // Only the exact type "image" passes true as the image flag. Any other value,
            // including null, passes false.
            boolean image = "image".equals(type);
            // The upload result goes to MediaUploadMapper together with the media it came
            // from.
            return UploadManager.uploadFile(FeedPublishRepository.this.ownerInfo.uploadApi(), file, null, image, null)
                    .subscribeOn(FeedPublishRepository.this.session.io())
                    .map(new NoticeMapper())
                    .map(new MediaUploadMapper(this, aMedia));
        }
    }

    /**
     * Stores the remark returned by a modify call in the feed cache as a one-item feed list.
     */
    class PublishedFeedUpdater extends CacheSaveConsumer<RemarkModify> {
        /**
         * create consumer with owner info
         *
         * @param info user info
         */
        public PublishedFeedUpdater(OwnerInfo info) {
            super(info);
        }

        /**
         * override to save to whatever
         *
         * @param response  api response
         * @param ownerInfo user info
         * @throws Exception save error
         */
        @Override
        public void store(RemarkModify response, OwnerInfo ownerInfo) throws Exception {
            // A null response, a null remark or a blank uuid stores nothing.
            if (null == response
                    || null == response.getModifyRemark()
                    || StringUtils.isBlank(response.getModifyRemark().getMsgUuid())) {
                return;
            }

            RemarkModify.ModifyRemarkItem item = response.getModifyRemark();
            List<Notice> items = new ArrayList<>();
            items.add(item);
            // The query is marked as a search and both trailing flags are false, the same
            // arguments FeedStatusUpdater uses, so a modified remark is cached the same way as a
            // listed one.
            MessageListQuery query = new MessageListQuery();
            query.setSearch(true);
            FeedPublishRepository.this.settings.feedRepository().handleFeedList(items, ownerInfo, query, false, false);
        }
    }

    /**
     * Writes each fetched page of remarks into the feed cache through the feed repository. A null
     * response, or a missing or empty remark list, writes nothing.
     */
    private class FeedStatusUpdater extends CacheSaveConsumer<PatrolItemRemarks> {
        public FeedStatusUpdater(OwnerInfo info) {
            super(info);
        }

        @Override
        public void store(PatrolItemRemarks response, OwnerInfo ownerInfo) throws Exception {
            if (null == response) {
                return;
            }

            List<PatrolItemRemarks.PatrolItemRemark> remarks = response.getPatrolItemRemarks();
            if (remarks != null && !remarks.isEmpty()) {
                List<Notice> items = new ArrayList<>();
                for (PatrolItemRemarks.PatrolItemRemark remark : remarks) {
                    // take over the item's own hidden state before it is stored
                    remark.setHidden(remark.getHiddenState());
                    items.add(remark);
                }
                MessageListQuery query = new MessageListQuery();
                query.setSearch(true);
                FeedPublishRepository.this.settings.feedRepository().handleFeedList(items, ownerInfo, query, false, false);
            }
        }
    }

    /**
     * Each call returns new list data bound to the owner info that createOwnerInfo gives at that
     * moment.
     */
    public FeedListModelData createFeedListData() {
        return new FeedListModelData(this.context, createOwnerInfo());
    }

    /**
     * Sets the list's count to the size of the remark list in the page, hidden remarks included.
     * For example, a page of 5 remarks with 2 hidden sets 5. A null response or a null list sets
     * 0.
     */
    private class ReadCountLoader extends ValueCallbackConsumer<PatrolItemRemarks> {

        public ReadCountLoader(ListData data) {
            super(data);
        }

        @Override
        protected void onValue(PatrolItemRemarks response) {
            if (null != response) {
                List<PatrolItemRemarks.PatrolItemRemark> itemList = response.getPatrolItemRemarks();
                if (null != itemList) {
                    listData.setCount(itemList.size());
                    return;
                }
            }

            listData.setCount(0);
        }
    }

    /**
     * Paged list of published feed remarks. Both page builders fetch from the patrol api, cache
     * the remarks and set the count. queryFeeds then reads the cached rows back by the keys from
     * getKeys.
     */
    public class FeedListModelData extends FeedRepository.BaseFeedListModelData<MessageStamp> {
        // Enclosing repository, used by the id extractors.
        final FeedPublishRepository outer = FeedPublishRepository.this;
        public FeedListModelData(Context context, OwnerInfo owner) {
            super(context, owner);
        }

        /**
         * query uri
         *
         * @return Uri
         */
        protected Uri getFeedUri() {
            return DbContract.SfdContract.CONTENT_URI;
        }

        /**
         * query the cached feeds matching the filter ids;
         *
         * @return cached feeds
         */
        @Override
        protected List<? extends ItemSummary> queryFeeds() {
            // A null or empty key array returns a new empty list without using the dao.
            String [] filter = getKeys();
            if (null == filter || filter.length <= 0) {
                return createEmptyList();
            }
            // Rows come back ordered by cTm descending. The raw List cast lets the dao's result be
            // returned as a list of ItemSummary.
            return (List) DaoFactory.getDao(FileDao.class).queryAll(model, filter, "cTm DESC").load();
        }

        /**
         * a empty array list.
         *
         * @return empty result.
         */
        protected List<ItemSummary> createEmptyList() {
            return new ArrayList<>();
        }

        /**
         * create content observer with a fixed table uri.
         *
         * @param context context
         * @return content observer instance.
         */
        @Override
        protected ContentObserver createContentObserver(Context context) {
            ContentObserver observer = this.createLocalObserver();
            // Registered with notifyForDescendants set to true, so changes to any uri under the
            // table's content uri also trigger the observer.
            context.getContentResolver().registerContentObserver(getFeedUri(), true, observer);
            return observer;
        }

        /**
         * switch to feed api.
         *
         * @param session message stamp
         * @return api response.
         */
        protected Observable<ApiResponse<PatrolItemRemarks>> fetchFeedPage(MessageStamp session) {
            // Both buildFetchObservable overloads call this, so changing the endpoint here changes
            // the first page and later pages together.
            return ApiClient.patrolApi().listPatrolMessageRemarks(session);
        }

        /**
         * 加载第一页
         *
         * @param owner ListData
         * @param stamp message stamp.
         * @return message response.
         */
        @Override
        protected Observable<?> buildFetchObservable(final ListData<AFeed> owner, MessageStamp stamp) {
            // First page: the stamp is used as given. After the checks, FeedStatusUpdater caches
            // the page before ReadCountLoader sets the count, and FeedIdsAdapter2 takes the ids
            // last.
            return this.fetchFeedPage(stamp)
                    .subscribeOn(schedulers.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedStatusUpdater(FeedPublishRepository.this.createOwnerInfo()))
                    .doOnNext(new ReadCountLoader(owner))
                    .doOnNext(new FeedIdsAdapter2(this));
        }

        /**
         * 加载更多：时间戳为空时取最后一项的显示时间
         *
         * @param stamp message stamp
         */
        protected void updateFeedTime(MessageStamp stamp, AFeed lastItem) {
            // An existing timestamp is always kept. Only a null timestamp with a non-null last
            // item is filled in, first from the item's Date and otherwise by parsing its GMT
            // display string. For example, a last item whose date is 5000 ms after the epoch sets
            // the timestamp to 5000.
            Long timestamp = stamp.getTimestamp();
            if ((null != timestamp) || lastItem == null) {
                return;
            }

            Date date = lastItem.getDisplayTimeObj();
            if (null == date) {
                date = DisplayFormatter.parseGmt(lastItem.getDisplayTime());
            }
            // If neither source gives a date, the timestamp stays null and the request is sent
            // without one.
            if (null == date) {
                return;
            }

            stamp.setTimestamp(date.getTime());
        }

        /**
         * @param owner    碎片数据所有者
         * @param stamp    session
         * @param lastItem last item in cache group.
         * @return http observable.
         */
        @Override
        protected Observable<?> buildFetchObservable(final ListData<AFeed> owner, MessageStamp stamp, AFeed lastItem) {
            // The stamp is changed in place before the request, so the caller's stamp carries the
            // new timestamp afterwards. Unlike the first page, ids here go through
            // UniqueStringExtractor.
            this.updateFeedTime(stamp, lastItem);
            return this.fetchFeedPage(stamp)
                    .subscribeOn(schedulers.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedStatusUpdater(FeedPublishRepository.this.createOwnerInfo()))
                    .doOnNext(new ReadCountLoader(owner))
                    .doOnNext(new UniqueStringExtractor(this));
        }
    }

    /**
     * Caches the messages carried by a publish response. Unlike the remark updaters, it passes a
     * null query.
     */
    private class FeedPublishCacheUpdater extends CacheSaveConsumer<MessageInfo> {
        FeedPublishCacheUpdater(OwnerInfo ownerInfo) {
            super(ownerInfo);
        }

        @Override
        public void store(MessageInfo messageResponse, OwnerInfo ownerInfo) throws Exception {
            // A null or empty message list stores nothing.
            if (messageResponse.getMessages() != null && !messageResponse.getMessages().isEmpty()) {
                FeedPublishRepository.this.settings.feedRepository().handleFeedList(messageResponse.getMessages(), ownerInfo, null, false, false);
            }
        }
    }

    /**
     * Collects the uuids of the visible remarks in page order, skipping null items, hidden items,
     * null uuids and repeats. For example, remarks a, b (hidden), a, c give [a, c]. Returns null,
     * not an empty list, when nothing is collected.
     */
    ArrayList<String> extractIds(ApiResponse<PatrolItemRemarks> response) {
        PatrolItemRemarks body = response.getBody();
        List<PatrolItemRemarks.PatrolItemRemark> remark = body !=  null ? body.getPatrolItemRemarks() : null;
        ArrayList<String> ids = null;
        if (remark != null && !remark.isEmpty()) {
            for (Notice notice : remark) {
                if (notice == null || notice.isHidden()) {
                    continue;
                }

                String idRead = notice.getMsgUuid();
                if (idRead != null && (ids == null || !ids.contains(idRead))) {
                    if (ids == null) {
                        ids = new ArrayList<>();
                    }
                    ids.add(idRead);
                }
            }
        }
        return ids;
    }

    /**
     * Gathers every media item in the page's sections whose file path is not yet a key in the
     * lookup, then uploads each one. If there is nothing to upload, the entity is emitted at once.
     */
    Observable<FeedEntity> uploadMediaAndSave(final FeedEntity entity) {
        CatalogPage publishFeed = entity.getSource();
        // The HashSet drops repeated media as far as AMedia's equals allows. The upload order
        // follows the set's iteration order, not the section order.
        Set<AMedia> files = new HashSet<>();
        Map<String, FileInfo> map = publishFeed.getLookup();
        List<SectionItem> sections = publishFeed.getSections();
        if (sections != null && !sections.isEmpty()) {
            for (SectionItem section : sections) {
                List<AMedia> medias = section.getMedias();
                if (medias != null) {
                    for (AMedia media : medias) {
                        if (!map.containsKey(media.getFilePath())) {
                            files.add(media);
                        }
                    }
                }
            }
        }

        if (files.isEmpty()) {
            return Observable.just(entity);
        }

        List<ObservableSource<FeedEntity>> obs = new ArrayList<>();
        MediaUploader uploader = new MediaUploader(entity);
        for (AMedia file : files) {
            // A media item whose upload stream cannot be built is left out without notice, and the
            // other uploads still go ahead.
            try {
                ObservableSource<FeedEntity> ob = uploader.apply(file);
                obs.add(ob);
            } catch (Exception ignore) {
            }
        }

        // If no stream was built, the entity is emitted as is. Otherwise zip emits only after
        // every upload has emitted, and an error from any single upload fails the whole result.
        if (obs.isEmpty()) {
            return Observable.just(entity);
        }

        // All upload streams are joined by FeedFromArrayMapper.
        return Observable.zip(obs, new FeedFromArrayMapper(this));
    }


    /**
     * After an ok publish response, sends two local broadcasts carrying the visible message uuids.
     * A response that is not ok sends nothing.
     */
    private class PublishBroadcaster implements Consumer<ApiResponse<MessageInfo>> {
        @Override
        public void accept(ApiResponse<MessageInfo> response) throws Exception {
            if (!response.isOk()) {
                return;
            }

            MessageInfo messages = response.getBody();
            List<Notice> notices = messages != null ? messages.getMessages() : null;
            ArrayList<String> ids = null;
            if (notices != null && ! notices.isEmpty()) {
                for (Notice notice : notices) {
                    if (notice == null || notice.isHidden()) {
                        continue;
                    }

                    String idRead = notice.getMsgUuid();
                    // Unlike extractIds, blank uuids are skipped here as well as null ones;
                    // repeats are dropped in the same way.
                    if (!StringUtils.isBlank(idRead)) {
                        if (ids == null || !ids.contains(idRead)) {
                            if (ids == null) {
                                ids = new ArrayList<>();
                            }
                            ids.add(idRead);
                        }
                    }
                }
            }

            String[] publishedIds = ids != null ? ids.toArray(new String[ids.size()]) : null;
            Intent intent = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_FEED_OK");
            // The ids extra is set only when at least one uuid was found, so a receiver may get
            // either intent without it.
            if (publishedIds != null && publishedIds.length > 0) {
                intent.putExtra("ids", publishedIds);
            }
            // Both intents are sent even when there are no ids, and they carry the same array.
            LocalBroadcastManager.getInstance(FeedPublishRepository.this.context).sendBroadcast(intent);

            Intent newFeedIntent = new Intent("com.lorrevia.cxiao.rel.action.PUBLISH_NEW_FEED");
            if (publishedIds != null && publishedIds.length > 0) {
                newFeedIntent.putExtra("ids", publishedIds);
            }
            LocalBroadcastManager.getInstance(FeedPublishRepository.this.context).sendBroadcast(newFeedIntent);
        }
    }
}
