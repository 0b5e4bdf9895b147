/*
 * Loads and stores the visible ranges (tags) of a group, each with its member users. Factory
 * methods hand out ResourceViewModel and PagedListViewModel loaders bound to this repository.
 * VisibleTagListModelData reads ranges from local DAOs and refreshes them through the visible-tag
 * API, and SaveRangeTask persists each response through saveRanges inside one ContentTransaction.
 * ResultMapper and EventReceiver share one local broadcast action. The mapper sends it with the
 * new tag's unique id, and the receiver appends those ids as keys and triggers a local reload.
 * buildRanges joins tag records with member rows whose offset equals the record id.
 */
package com.lorrevia.cxiao.model;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.PagedListViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.feed.GroupMemberWrapper;
import com.lorrevia.cxiao.feed.GroupRangeInfo;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.feed.RangeAdapter;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.VisibleTag;
import com.lorrevia.cxiao.model.entity.VisibleTagChange;
import com.lorrevia.cxiao.model.entity.VisibleTagUser;
import com.lorrevia.cxiao.model.entity.VisibleTagsResult;
import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.model.content.ArticleRecord;
import com.lorrevia.cxiao.model.content.ChapterPayload;
import com.lorrevia.cxiao.model.dao.ReplyDao;
import com.lorrevia.cxiao.model.dao.VoteDao;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import app.cursor.DaoFactory;
import app.cursor.ContentTransaction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class VisibleRangeRepository extends BaseModel {

    /**
     * Source of the LocalBroadcastManager used by ResultMapper and the context passed to each
     * VisibleTagListModelData.
     */
    Context context;

    public VisibleRangeRepository(Context context) {
        this.context = context;
    }

    /**
     * Builds a per-group key prefix; for gn "g1" the result is "VisibleRangeRepository/g1_".
     */
    final String keyFor(String gn) {
        return String.format("VisibleRangeRepository/%s_", gn);
    }

    public ResourceViewModel<List<AGroupMember>> loadGroupMembers(final String gn) {
        return new GroupMemberListData(this, gn);
    }

    /**
     * The list model always gets this repository's context, whatever the request holds.
     */
    public VisibleTagListModelData createModelData(VisibleTagChange req) {
        return new VisibleTagListModelData(context, req);
    }

    public ResourceViewModel<LoadResult> fetchRange(final GroupRangeInfo ri) {
        return new GroupRangeLoader(this, ri);
    }

    /**
     * Mutates and returns the same request: a selected range marks it as a delete, with the
     * range's sort key as the id to delete. The range's group, name, unique id and members are
     * copied into a new VisibleTag.
     */
    VisibleTagChange fillRequest(GroupRangeInfo ri, VisibleTagChange req) {
        req.setDelete(ri.isSelected());
        req.setTagUniqueIdForDelete(ri.getSortKey());

        VisibleTag vp = new VisibleTag();
        vp.setGroupNo(ri.getGroupNo());
        vp.setName(ri.getName());
        vp.setUniqueId(ri.getUniqueId());

        List<AGroupMember> members = ri.getPersonList();
        // A null or empty member list leaves the tag's user list unset instead of empty.
        if (null != members && !members.isEmpty()) {
            List<VisibleTagUser> users = new ArrayList<>();
            vp.setVisibleTagUsers(users);

            VisibleTagUser vu;
            for (AGroupMember gm : members) {
                vu = new VisibleTagUser();
                vu.setGroupNo(gm.getGroupNo());
                vu.setUserId(gm.getUserId());
                vu.setUserType(gm.getUserType());
                vu.setUserUniqueId(gm.getUserUniqueId());
                users.add(vu);
            }
        }
        req.setVisibleTag(vp);
        return req;
    }

    public ResourceViewModel<LoadResult> fetchRangeFor(final String gn, final String uid) {
        return new VisibleRangeByIdLoader(this, gn, uid);
    }

    public ResourceViewModel<Boolean> checkVisible(final String gn) {
        return new VisibleRangeCheckLoader(this, gn);
    }

    // ############ inner class ############

    public class LoadResult {

        private boolean success;
        private ARange range;

        public void setSuccess(boolean v) {
            success = v;
        }

        public ARange getRange() {
            return range;
        }

        public void setRange(ARange range) {
            this.range = range;
        }
    }

    /**
     * Paged list of ranges for one group that reads from the local ReplyDao and VoteDao tables and
     * fetches from the network via listTags.
     */
    public class VisibleTagListModelData extends
            PagedListViewModel<ARange, VisibleTagChange> {
        // Enclosing repository, used by VisibleTagListLoader.
        final VisibleRangeRepository repository = VisibleRangeRepository.this;

        /**
         * Supplies the group number for the unkeyed local query in loadLocalTags.
         */
        private VisibleTagChange req;
        /**
         * Non-null only between initialize and release.
         */
        private EventReceiver receiver;

        public VisibleTagListModelData(Context context, VisibleTagChange req) {
            super(context);
            this.req = req;
        }

        /**
         * Listens for the same action that ResultMapper broadcasts, so a newly added tag's id
         * reaches this list.
         */
        @Override
        protected void initialize() {
            super.initialize();
            receiver = new EventReceiver();
            IntentFilter filter = new IntentFilter("com.lorrevia.cxiao.rel.action.ADD_VISIBLE_USER_OK");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }

        /**
         * Nulling the receiver after unregistering makes a second release a no-op.
         */
        @Override
        protected void release() {
            super.release();
            if (null != receiver) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                receiver = null;
            }
        }

        /**
         * When keys are present, only those record ids are loaded; otherwise every record of the
         * request's group is loaded. Both branches sort by "cTm DESC" before the records are
         * joined with their members.
         */
        @Override
        protected List<ARange> fetchList() {
            String[] uis = getKeys();
            List<ArticleRecord> all;
            if (null != uis && uis.length > 0) {
                ReplyDao dao = DaoFactory.getDao(ReplyDao.class);
                all = dao.queryAll(createOwnerInfo(), uis,
                        "cTm DESC").load();
            } else {
                all = loadLocalTags();
            }
            return buildRanges(createOwnerInfo(), all);
        }

        protected List<ArticleRecord> loadLocalTags() {
            ReplyDao dao = DaoFactory.getDao(ReplyDao.class);
            return dao.queryByKey(createOwnerInfo(),
                    req.getGroupNo(), "cTm DESC").load();
        }


        /**
         * One observer is registered on both the tag and tag-user URIs with descendant
         * notification on, so a change in either table reaches the list.
         */
        @Override
        protected ContentObserver createContentObserver(Context context) {
            ContentObserver observer = createLocalObserver();
            ContentResolver cr = context.getContentResolver();
            cr.registerContentObserver(DbContract.VtagContract.CONTENT_URI,
                    true, observer);
            cr.registerContentObserver(DbContract.VtUserContract.CONTENT_URI,
                    true, observer);
            return observer;
        }

        protected io.reactivex.Observable<ApiResponse<VisibleTagsResult>> requestVisibleTags(
                final String gn) {
            return ApiClient.visibleTagApi().listTags(gn);
        }

        /**
         * The group comes from moreReq, not the stored req. In RxJava an exception thrown in
         * doOnNext ends the stream with an error, so a consumer that throws keeps the later ones
         * from running. In that case the response is neither saved nor passed to
         * VisibleTagListLoader.
         */
        @Override
        protected io.reactivex.Observable<?> buildFetchObservable(
                ListData<ARange> cur, VisibleTagChange moreReq) {

            final String gn = moreReq.getGroupNo();

            return requestVisibleTags(gn)
                    .subscribeOn(RxSchedulers.background())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new SaveRangeTask(createOwnerInfo(), moreReq))
                    .doOnNext(new VisibleTagListLoader(this));
        }

        /**
         * Receives ids of newly added tags. A null or empty id array is ignored. Otherwise the ids
         * are appended as keys before the local reload, so fetchList takes its keyed branch.
         */
        protected class EventReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                String[] ids = intent.getStringArrayExtra("ids");
                if (null == ids || ids.length < 1) {
                    return;
                }
                appendKeys(ids, true);
                requestLocalLoad();
            }
        }
    }

    /**
     * Turns a tag-list response into a LoadResult. The success flag is always set from isOk. A
     * range is set only when the response is OK, has a body and lists at least one tag, and only
     * the first tag is used.
     */
    class ResultMapper implements
            Function<ApiResponse<VisibleTagsResult>, LoadResult> {

        @Override
        public LoadResult apply(ApiResponse<VisibleTagsResult> resp) throws Exception {

            VisibleTagsResult result = resp.getBody();

            LoadResult lrs = new LoadResult();
            lrs.setSuccess(resp.isOk());

            if (!resp.isOk() || null == result) {
                return lrs;
            }

            List<VisibleTag> range = result.getVisibleTags();
            if (range == null || range.isEmpty()) {
                return lrs;
            }

            VisibleTag t = range.get(0);

            lrs.setRange(new RangeAdapter(t));

            // The array always holds one element, so the ids extra is always attached and the
            // broadcast goes out for each response that reaches this point.
            String[] uids = {t.getUniqueId()};
            Intent intent = new Intent("com.lorrevia.cxiao.rel.action.ADD_VISIBLE_USER_OK");
            if (uids.length > 0) {
                intent.putExtra("ids", uids);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return lrs;
        }
    }

    /**
     * Cache consumer that keeps the change request so store can pass its group and mode flags to
     * saveRanges.
     */
    class SaveRangeTask extends CacheSaveConsumer<VisibleTagsResult> {

        VisibleTagChange change;

        public SaveRangeTask(OwnerInfo info, VisibleTagChange req) {
            super(info);
            change = req;
        }

        @Override
        public void store(VisibleTagsResult obj, OwnerInfo oi) throws Exception {
            saveRanges(obj.getVisibleTags(), oi, change);
        }
    }

    /**
     * All writes happen after ContentTransaction.create(). If tx.executeBatch on the app database returns false, an exception is
     * thrown. Any exception is logged and rethrown, and tx.finish() runs whenever tx was obtained.
     */
    private void saveRanges(List<VisibleTag> ranges,
                            OwnerInfo oi,
                            VisibleTagChange change) throws Exception {

        // Starts as null so the finally block finishes only a transaction that was actually
        // created.
        ContentTransaction tx = null;
        try {
            tx = ContentTransaction.create();

            ArticleRecord task0;
            ArticleRecord sharedTask = null;
            ReplyDao replyDao = DaoFactory.getDao(ReplyDao.class);
            VoteDao voteDao = DaoFactory.getDao(VoteDao.class);

            String gn = change.getGroupNo();
            boolean firstIn = change.isFirstIn();
            boolean updataMode = change.isUpdata();
            boolean deleting = change.isDelete();
            String delId = change.getTagUniqueIdForDelete();

            // On first entry both DAOs count rows for the group; the counts are not kept.
            if (firstIn) {
                replyDao.countByKey(oi, gn);
                voteDao.countByVoter(oi, gn);
            }

            // An explicit delete id is removed only from the member table, and only when it is not
            // blank.
            if (deleting && !StringUtils.isBlank(delId)) {
                voteDao.deleteByKey(oi, delId);
            }

            if (ranges != null && !ranges.isEmpty()) {
                ChapterPayload voter = new ChapterPayload();
                // Null tags and tags with a blank unique id are skipped. Deleted tags are removed
                // from both DAOs and never re-saved.
                for (VisibleTag t : ranges) {
                    if (t == null) {
                        continue;
                    }
                    String uniqueId = t.getUniqueId();
                    if (StringUtils.isBlank(uniqueId)) {
                        continue;
                    }

                    if (t.isDeleted()) {
                        replyDao.removeByKey(oi, uniqueId);
                        voteDao.deleteByKey(oi, uniqueId);
                        continue;
                    }

                    // one record instance is reused for every tag
                    if (sharedTask == null) {
                        task0 = new ArticleRecord();
                        sharedTask = task0;
                    } else {
                        sharedTask.clear();
                        task0 = sharedTask;
                    }

                    // The reused record was cleared above, so no field of the previous tag carries
                    // over into this copy.
                    BeanMapper.copyTaskFields(t, task0);
                    fillOwner(task0, oi);

                    // In update mode the row is updated by its unique id; otherwise a new row is
                    // inserted.
                    if (updataMode) {
                        replyDao.update(task0, oi, uniqueId);
                    } else {
                        replyDao.insert(task0);
                    }

                    // Members are written for each non-deleted tag, using one shared
                    // ChapterPayload that saveMembers clears before each use.
                    saveMembers(oi, voter, voteDao, t.getVisibleTagUsers());
                }
            }

            // The batch runs once, after all tags. A false result becomes a RuntimeException,
            // which the catch block logs and rethrows.
            if (!tx.executeBatch(AppComponent.getInstance().getDatabase())) {
                throw new RuntimeException("保存数据库失败");
            }

        } catch (Exception e) {
            store.error("FeedRepository", "handleTagList error", e);
            throw e;
        } finally {
            if (tx != null) {
                tx.finish();
            }
        }
    }

    /**
     * Null users and users with a blank unique id are skipped. Each remaining user is cleared into
     * the shared payload, copied, given owner fields and inserted.
     */
    private void saveMembers(OwnerInfo oi,
                             ChapterPayload ch,
                             VoteDao voteDao,
                             List<VisibleTagUser> users) {

        if (null == users || users.isEmpty()) {
            return;
        }

        for (VisibleTagUser vu : users) {

            if (vu == null
                    || StringUtils.isBlank(vu.getUniqueId())) {
                continue;
            }

            ch.clear();
            BeanMapper.copyDbFields(ch, vu);
            fillOwner(ch, oi);

            voteDao.insert(ch);
        }
    }

    /**
     * Returns null, not an empty list, when there are no tags or no tag passes the filters.
     * Deleted tags and null ids are skipped, but blank ids are kept. Duplicates are dropped in
     * first-seen order: for ids a, b, a and a deleted c, the result is [a, b].
     */
    ArrayList<String> collectUniqueIds(ApiResponse<VisibleTagsResult> aResp) {
        VisibleTagsResult result = aResp.getBody();
        List<VisibleTag> tags = null != result ? result.getVisibleTags() : null;
        if (tags == null || tags.isEmpty()) {
            return null;
        }

        ArrayList<String> uids = null;

        String uid;
        for (VisibleTag t : tags) {
            if (t == null || t.isDeleted()) {
                continue;
            }
            uid = t.getUniqueId();
            if (uid == null) {
                continue;
            }
            if (uids == null) {
                uids = new ArrayList<>();
            }
            if (uids.contains(uid)) {
                continue;
            }
            uids.add(uid);
        }

        return uids;
    }

    /**
     * Returns an empty list for null or empty input. Otherwise it returns one RangeAdapter per
     * record, in input order, each holding the members whose offset equals the record's id.
     */
    private ArrayList<ARange> buildRanges(OwnerInfo oi, final List<ArticleRecord> range) {
        ArrayList<ARange> articles = new ArrayList<>();

        if (range == null || range.isEmpty()) {
            return articles;
        }

        ArrayList<String> uiLst;
        // Distinct record ids, so a single VoteDao query can fetch the members of all records.
        uiLst = new ArrayList<>();
        String nn;
        for (ArticleRecord t : range) {
            nn = t.getId();
            if (!uiLst.contains(nn)) {
                uiLst.add(nn);
            }
        }
        String[] uis = new String[uiLst.size()];
        uis = uiLst.toArray(uis);
        uiLst.clear();

        VoteDao voteDao = DaoFactory.getDao(VoteDao.class);
        List<ChapterPayload> members = voteDao.queryAll(oi, uis,
                "cTm DESC").load();

        String uid;
        RangeAdapter task;
        List<AGroupMember> gm;
        // Worked example: records r1 and r2 with members at offsets r1, r2 and r1 give r1 two
        // GroupMemberWrappers and r2 one. A record listed twice gets two adapters, and both
        // receive the same members.
        for (ArticleRecord t : range) {
            uid = t.getId();
            task = new RangeAdapter(t);
            articles.add(task);

            if (members == null || members.isEmpty()) {
                continue;
            }
            for (ChapterPayload vm : members) {
                if (!uid.equals(vm.getOffset())) {
                    continue;
                }
                // The person list is created lazily, so a record without matching members keeps a
                // null list.
                gm = task.getPersonList();
                if (null == gm) {
                    gm = new ArrayList<>();
                    task.setPersonList(gm);
                }
                gm.add(new GroupMemberWrapper(vm));
            }
        }

        if (null != members) {
            members.clear();
        }

        return articles;
    }
}
