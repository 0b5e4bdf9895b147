/*
 * Loads a user's feed list in pages. Each fetch asks the message API for a page, saves the
 * returned notices through the feed repository, records the page's notice count and turns the
 * response into id keys. queryFeeds then reads those keys back from the local database, and a
 * single content observer registered on four tables lets the list react when stored rows change.
 * Later pages reuse the same chain after updatePagination copies a cursor from the last shown feed
 * into the request.
 */
package com.lorrevia.cxiao.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;

import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;
import com.lorrevia.cxiao.model.entity.MessageUserRequest;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.dao.FileDao;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.request.consumer.ValueCallbackConsumer;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedListRepository extends BaseModel {

    Context context;

    public FeedListRepository(Context context) {
        this.context = context;
    }

    public FeedListData createFeedListData() {
        // Each list gets a fresh OwnerInfo from createOwnerInfo, taken at creation time.
        return new FeedListData(context, createOwnerInfo());
    }

    public class FeedListData extends FeedRepository.BaseFeedListModelData<MessageUserRequest> {

        // Enclosing repository, used by the id list builder.
        final FeedListRepository repository = FeedListRepository.this;

        public FeedListData(Context context, OwnerInfo model) {
            super(context, model);
        }

        @Override
        protected List<? extends ArchivedConversation> queryFeeds() {

            // Rows are looked up only by the ids collected from fetched pages, ordered by toptime
            // with null treated as an empty string, then cTm descending, then sort.
            String[] ids = getKeys();
            if (ids != null && ids.length > 0) {
                return (List) app.cursor.DaoFactory.getDao(FileDao.class)
                        .queryAll(model, ids, "ifnull(toptime,'') DESC,cTm DESC,sort").load();
            }

            // With no keys yet, the list is empty and mutable.
            return emptyItems();
        }

        protected List<ArchivedConversation> emptyItems() {
            return new ArrayList<>();
        }

        public Observable<ApiResponse<MessageResponse>> fetchFeedPage(MessageUserRequest request) {
            return ApiClient.messageApi().querySpecifyMessages(request);
        }

        @Override
        protected ContentObserver createContentObserver(Context context) {

            // One observer is registered for all four content URIs with notifyForDescendants true,
            // so a change under any child URI of those tables also fires it.
            final ContentObserver observer = createLocalObserver();
            final ContentResolver resolver = context.getContentResolver();
            resolver.registerContentObserver(DbContract.SfdContract.CONTENT_URI,
                    true, observer);
            resolver.registerContentObserver(DbContract.FavContract.CONTENT_URI,
                    true, observer);
            resolver.registerContentObserver(DbContract.CmmContract.CONTENT_URI,
                    true, observer);
            resolver.registerContentObserver(DbContract.MsgUserContract.CONTENT_URI,
                    true, observer);

            return observer;
        }

        @Override
        protected Observable<?> buildFetchObservable(ListData<AFeed> listData, MessageUserRequest request) {

            // The chain runs on the background scheduler; each doOnNext sees the same response in
            // order, and if one throws, RxJava ends the stream so the later save, count and key
            // steps are skipped.
            return fetchFeedPage(request).subscribeOn(RxSchedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedPageLoader(FeedListRepository.this.createOwnerInfo(), request))
                    .doOnNext(new FeedCountCallback(listData))
                    .doOnNext(new FeedIdsAdapter(this));

        }

        @Override
        protected Observable<?> buildFetchObservable(ListData<AFeed> listData, MessageUserRequest request, AFeed last) {

            // Must run before fetchFeedPage, because the same request object goes both to the API
            // and to FeedPageLoader.
            updatePagination(request, last);

            return fetchFeedPage(request).subscribeOn(RxSchedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedPageLoader(FeedListRepository.this.createOwnerInfo(), request))
                    .doOnNext(new FeedCountCallback(listData))
                    .doOnNext(new FeedIdListBuilder(this));

        }

        protected void updatePagination(MessageUserRequest request, AFeed last) {
            // Only sets a cursor when none is present, so a request that already carries a
            // pagination time keeps it.
            if (last != null && request.getPaginationTime() == null) {
                // setup request date
                Date time = last.getDisplayTimeObj();
                if (time == null) {
                    // Falls back to parsing the display time string when the feed has no Date
                    // object.
                    time = DisplayFormatter.parseGmt(last.getDisplayTime());
                }

                if (time == null) {
                    // With no usable time the request stays without a cursor.
                    return;
                }

                // Stores the cursor as epoch milliseconds from Date.getTime, along with the last
                // feed's set-top time.
                request.setPaginationTime(time.getTime());
                request.setGmtSetTop(last.getGMTSetTopTime());
            }
        }
    }

    /**
     * Returns null, not an empty list, when the body is null or no notice qualifies; deleted, null
     * and blank-id notices are skipped but duplicate ids are kept, for example A, A, deleted B
     * gives [A, A].
     */
    final ArrayList<String> extractFeedIds(ApiResponse<MessageResponse> messageResponseApiResponse) {
        final MessageResponse response = messageResponseApiResponse.getBody();
        ArrayList<String> feedIds = null;
        if (response != null) {
            List<Notice> messages = response.getMessages();
            if (messages != null && !messages.isEmpty()) {
                for (Notice m : messages) {
                    if (m != null && !m.isDeleted()) {
                        String id = m.getMsgUuid();
                        if (!StringUtils.isBlank(id)) {
                            if (feedIds == null) {
                                feedIds = new ArrayList<>();
                            }
                            feedIds.add(id);
                        }
                    }
                }
            }
        }
        return feedIds;
    }

    /**
     * Reports the raw page size to the list.
     */
    class FeedCountCallback extends ValueCallbackConsumer<MessageResponse> {

        FeedCountCallback(ListData<AFeed> listData) {
            super(listData);
        }

        @Override
        protected void onValue(MessageResponse messageResponse) {
            if (messageResponse != null) {
                List<Notice> messages = messageResponse.getMessages();
                if (messages != null) {
                    // Counts every entry in the list, including null and deleted notices, so the
                    // count can exceed the number of ids extracted from the same page.
                    listData.setCount(messages.size());
                    return;
                }
            }
            // A null body or null message list counts as zero.
            listData.setCount(0);
        }
    }

    class FeedPageLoader extends CacheSaveConsumer<MessageResponse> {

        /**
         * This is the request object the page was fetched with, so marking it here changes the
         * caller's request too.
         */
        MessageUserRequest request;

        FeedPageLoader(OwnerInfo owner, MessageUserRequest request) {
            super(owner);
            this.request = request;
        }

        @Override
        public void store(MessageResponse messageResponse, OwnerInfo owner) throws Exception {
            List<Notice> messages = messageResponse.getMessages();
            // 保存信件。
            if (messages != null && !messages.isEmpty()) {
                // The search flag is set on the shared request before handing it over, and stays
                // set on it afterwards.
                request.setSearch(true);
                FeedListRepository.this.settings.feedRepository().handleFeedList(
                        messages,
                        FeedListRepository.this.createOwnerInfo(),
                        request,
                        false,
                        false);
            }
        }
    }
}
