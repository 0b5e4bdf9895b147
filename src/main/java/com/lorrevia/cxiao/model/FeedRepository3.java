/*
 * Builds feed data sources for one Context: a paged remark feed list, factory methods that return
 * ResourceViewModel tasks for groups, feeds, details and submissions, and the consumers those
 * chains use. A FeedListModelData page fetch calls the evaluation API, then in order saves the
 * remarks through the feed repository, sets the item count on the ListData and extracts message
 * ids as keys. queryFeeds then loads stored rows for those keys, newest cTm first. The first
 * page's chain uses a replacing key consumer and later pages use an appending one. Both consumers
 * reach extractIds through collectIds.
 */
package com.lorrevia.cxiao.model;

import android.content.Context;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.AppraiseSubmitRequest;
import com.lorrevia.cxiao.model.entity.DeleteRecordRequest;
import com.lorrevia.cxiao.model.entity.GroupDateRequest;
import com.lorrevia.cxiao.model.entity.MessageListQuery;
import com.lorrevia.cxiao.model.entity.Notice;
import com.lorrevia.cxiao.model.entity.RemarkItem;
import com.lorrevia.cxiao.model.entity.RemarkList;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.FileDao;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.request.consumer.ValueCallbackConsumer;
import com.lorrevia.cxiao.util.DisplayFormatter;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.feed.PagedResult;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import app.cursor.DaoFactory;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The only state held here is the Context. Factory methods pass this repository or that context to
 * the tasks they create.
 */
public class FeedRepository3 extends BaseModel {

    private Context context;

    public FeedRepository3(Context context) {
        this.context = context;
    }

    // Lets the top-level key extractors reach the private extractIds.
    static ArrayList<String> collectIds(FeedRepository3 repository, ApiResponse<RemarkList> response) {
        return repository.extractIds(response);
    }

    /**
     * A paged feed list keyed by message id: the fetch chains fill the keys, and queryFeeds reads
     * the FileDao rows for them.
     */
    public class FeedListModelData extends FeedRepository.BaseFeedListModelData<GroupDateRequest> {

        // The enclosing repository, used by the top-level key extractors.
        final FeedRepository3 outer = FeedRepository3.this;

        public FeedListModelData(Context context, OwnerInfo owner) {
            super(context, owner);
        }

        @Override
        protected List<? extends ArchivedConversation> queryFeeds() {
            String[] keys = getKeys();
            // With null or zero keys the DAO is skipped and emptyFeeds supplies the result.
            // Otherwise the rows matching the keys are loaded, ordered by cTm descending.
            if (keys != null && keys.length > 0) {
                return (List) DaoFactory.getDao(FileDao.class).queryAll(
                        model, keys, "cTm DESC").load();
            }
            return emptyFeeds();
        }

        /**
         * This fallback can be overridden. It returns a new ArrayList on each call, so a caller
         * may modify it.
         */
        protected List<ArchivedConversation> emptyFeeds() {
            return new ArrayList<>();
        }

        /**
         * Both the first-page chain and the next-page chain get their network source here, so an
         * override changes the endpoint for both.
         */
        protected Observable<ApiResponse<RemarkList>> fetchFeedPage(GroupDateRequest request) {
            return ApiClient.evaluationApi().queryClassRemark(request);
        }

        @Override
        protected Observable<?> buildFetchObservable(final ListData<AFeed> listData, GroupDateRequest request) {

            // The consumers run in the listed order. If one throws, RxJava skips the later steps
            // and sends the error downstream, so a failing step stops the save, the count and the
            // key extraction.
            return fetchFeedPage(request)
                    .subscribeOn(RxSchedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedSaveFunction(FeedRepository3.this.createOwnerInfo()))
                    .doOnNext(new FeedCountConsumer(listData))
                    .doOnNext(new StringListExtractor(this));
        }

        // Uses the display time of the given feed as the paging cursor when none is set.
        protected void setCursorFromFeed(GroupDateRequest request, AFeed item) {
            // The cursor is set only when the request has none, so a timestamp the caller set is
            // kept. A null item leaves the request unchanged.
            if (request.getTimestamp() == null && item != null) {
                Date date = item.getDisplayTimeObj();
                if (date == null) {
                    date = DisplayFormatter.parseGmt(item.getDisplayTime());
                }
                // If neither the Date object nor the parsed display string gives a date, the
                // timestamp stays null and the page is requested without a cursor.
                if (date == null) {
                    return;
                }
                // The cursor is stored as epoch milliseconds; for example, a date one second after
                // the epoch gives 1000.
                request.setTimestamp(date.getTime());
            }
        }

        @Override
        protected Observable<?> buildFetchObservable(final ListData<AFeed> listData, GroupDateRequest request, AFeed item) {

            // This must run before fetchFeedPage so that the request already carries the cursor
            // when it is sent.
            setCursorFromFeed(request, item);

            // This is the same chain as the first page, but the ids are appended to the existing keys
            // instead of replacing them.
            return fetchFeedPage(request)
                    .subscribeOn(RxSchedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new FeedSaveFunction(FeedRepository3.this.createOwnerInfo()))
                    .doOnNext(new FeedCountConsumer(listData))
                    .doOnNext(new SecondaryStringListExtractor(this));
        }
    }

    /**
     * Each call returns a new list model bound to this repository's context and to a newly created
     * OwnerInfo.
     */
    public FeedListModelData createFeedListModel() {
        return new FeedListModelData(context, createOwnerInfo());
    }

    /***************************************************************************************/
    /******************************************* UTILS *************************************/
    /***************************************************************************************/

    class FeedSaveFunction extends CacheSaveConsumer<RemarkList> {

        public FeedSaveFunction(OwnerInfo owner) {
            super(owner);
        }

        @Override
        public void store(RemarkList response, OwnerInfo owner) throws Exception {
            // A null or empty remark list saves nothing, and handleFeedList is not called.
            if (response.getRemarks() == null || response.getRemarks().isEmpty()) {
                return;
            }
            MessageListQuery query = new MessageListQuery();
            query.setSearch(true);
            // The remarks are copied into a new ArrayList<Notice>, so the response's own list is
            // not handed to handleFeedList.
            ArrayList<Notice> remarks = new ArrayList<>();
            remarks.addAll(response.getRemarks());
            FeedRepository3.this.settings.feedRepository().handleFeedList(remarks, owner, query,
                    false, false);
        }
    }

    class FeedCountConsumer extends ValueCallbackConsumer<RemarkList> {

        /**
         * Sets the count on the given ListData from each response's remark list.
         */
        public FeedCountConsumer(ListData listData) {
            super(listData);
        }

        @Override
        protected void onValue(RemarkList remarkList) {
            // A null list or null remarks both give 0, and an empty list gives 0 through size().
            // For example, 3 remarks set the count to 3.
            if (remarkList != null) {
                List<RemarkItem> items = remarkList.getRemarks();
                if (items != null) {
                    listData.setCount(items.size());
                    return;
                }
            }
            listData.setCount(0);
        }
    }

    /**
     * resp must be non-null, while a null body counts as having no items. The method returns null
     * rather than an empty list when it finds no usable id. It skips null items, deleted items and
     * items without a message id, and it keeps first-seen order without duplicates. For example,
     * ids [a, b, a] with b deleted give [a].
     */
    private ArrayList<String> extractIds(ApiResponse<RemarkList> resp) {
        RemarkList list = resp.getBody();
        List<RemarkItem> remarkItems = list != null ? list.getRemarks() : null;
        ArrayList<String> keys = null;
        if (remarkItems != null && !remarkItems.isEmpty()) {
            for (Notice item : remarkItems) {
                if (item == null || item.isDeleted()) {
                    continue;
                }
                Notice ref = item;
                String id = ref.getMsgUuid();
                if (id == null) {
                    continue;
                }
                if (keys == null) {
                    keys = new ArrayList<>();
                }
                if (!keys.contains(id)) {
                    keys.add(id);
                }
            }
        }
        return keys;
    }

  /********************************************* RESOURCES ********************************/

    public ResourceViewModel<List<AGroup>> fetchGroups(String cursor, String schoolId) {
        return new GroupListByRangeData(this, cursor, schoolId);
    }

    public ResourceViewModel<List<AGroup>> fetchGroupPage(String schoolId, String selGrade) {
        return new GroupListBySearchData(this, schoolId, selGrade);
    }

    public ResourceViewModel<ApiResponse<RemarkList>> fetchFeeds(final DeleteRecordRequest request) {
        return new QuestionListTask(this, request);
    }

    public ResourceViewModel<ApiResponse<RemarkList>> fetchFeedsByKey(final FeedRepository.PublishTask feedKey) {
        // FeedFetchTask is an inner class, so it reaches this repository implicitly instead of
        // taking it as an argument like the other tasks.
        return new FeedFetchTask(feedKey);
    }

    public ResourceViewModel<PagedResult> fetchDetail(String messageId) {
        return new AnswerDetailTask(this, messageId);
    }

    public ResourceViewModel<PagedResult> fetchDetailByTime(String messageId, Long atTime,
                                                            String isCount, String holdNum) {
        return new FeedPageLoader(this, messageId, atTime, isCount, holdNum);
    }

    public ResourceViewModel<PagedResult> fetchDetailByTimeAndType(String peopleNum, String topicId,
                                                                   Long atTime, String type, String top_sort) {
        return new FeedPageByTimeLoader(this, peopleNum, topicId, atTime, type, top_sort);
    }

    public ResourceViewModel<PagedResult> submitRequest(AppraiseSubmitRequest request) {
        // This changes the caller's request: the include-fold flag is set to "1" before the loader
        // is built, replacing any value the caller set.
        request.setIncludeFold("1");
        return new AppraiseSubmitLoader(this, request);
    }

    /******************************************* TASKS *************************************/

    public class FeedFetchTask extends ResourceViewModel<ApiResponse<RemarkList>> {

        public FeedFetchTask(FeedRepository.PublishTask feedKey) {
            this.feedKey = feedKey;
        }

        @Override
        protected Observable<ApiResponse<RemarkList>> createRemoteObservable() {
            // uploadAndPublish is called as soon as this method runs. subscribeOn only affects
            // where the returned observable is subscribed.
            return responseStore.feedRepository().uploadAndPublish(feedKey, false,
                    new SubmitMapper(this))
                    .subscribeOn(RxSchedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer());
        }

        FeedRepository.PublishTask feedKey;
    }

}
