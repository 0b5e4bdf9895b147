/*
 * Builds resource view models for groups, group members and team lists, most of them subclasses of
 * CXObserverModelData that supply a remote API stream and, in most cases, a local source read from
 * a response cache or a DAO table. Each remote chain runs on the io scheduler, passes the response
 * through TopRespConsumer and sometimes ResponseCheckConsumer, saves it under a string key built
 * by the key helpers below, then maps it to the view type. The group list also rewrites the
 * owner's SubjectDao rows inside one ContentTransaction, and its local side reads those rows back.
 * Local broadcasts such as CREATE_GROUP_OK, MODIFY_TEAM or CHANGE_AVATAR_OF_MY_CHILD are
 * registered by the models that must react to them.
 */
package com.lorrevia.cxiao.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.CXObserverModelData;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.AttendanceSet;
import com.lorrevia.cxiao.feed.GroupDetailWrapper;
import com.lorrevia.cxiao.feed.ItemListHolder;
import com.lorrevia.cxiao.model.account.BaseModel;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.GroupDetail;
import com.lorrevia.cxiao.model.entity.GroupFilter;
import com.lorrevia.cxiao.model.entity.GroupHolder;
import com.lorrevia.cxiao.model.entity.GroupInfo;
import com.lorrevia.cxiao.model.entity.GroupListResponse;
import com.lorrevia.cxiao.model.entity.GroupRelation;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.model.entity.SubGroupRequest;
import com.lorrevia.cxiao.model.entity.UserTypeRequest;
import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.model.dao.ExamDao;
import com.lorrevia.cxiao.model.dao.SubjectDao;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.request.RequestFactory;
import com.lorrevia.cxiao.model.request.consumer.CacheSaveConsumer;
import com.lorrevia.cxiao.model.request.consumer.PersistentCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TempCacheConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;
import com.lorrevia.cxiao.model.mapper.CastMapper;
import com.lorrevia.cxiao.model.mapper.PersonInfoMapper;
import com.lorrevia.cxiao.model.mapper.GroupMemberStatsMapper;
import com.lorrevia.cxiao.model.mapper.GroupMemberSummaryMapper;
import com.lorrevia.cxiao.model.mapper.GroupsFromItemsMapper;
import com.lorrevia.cxiao.model.typeref.ResponseTypeToken;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.cursor.DaoFactory;
import app.cursor.ContentTransaction;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import com.lorrevia.cxiao.util.LogHelper;

public class GroupRepository extends BaseModel {

    /**
     * Context handed to each model data built here and used for local broadcasts; the loader
     * classes get this repository instead and can reach it from there.
     */
    final Context context;

    public GroupRepository(Context context) {
        this.context = context;
    }

    /**
     * Owner info is created here at call time and handed to the loader, not looked up again later.
     */
    public ResourceViewModel<List<AGroup>> groupListByParent(String parentNo) {
        OwnerInfo current = createOwnerInfo();
        return new LocalGroupLoader(this, current, parentNo);
    }

    public ResourceViewModel<List<IdentityRole>> memberListByGroup(String groupNo) {
        return new GroupLoader(this, groupNo);
    }

    public ResourceViewModel<GroupDetailWrapper> groupInfoByNo(String groupNo) {
        return new GroupDetailLoader(this, groupNo);
    }

    public ResourceViewModel<List<AGroup>> groupListModel() {
        return new GroupListModelData(context, createOwnerInfo());
    }

    public ResourceViewModel<List<AGroup>> groupListByTeam(String teamType) {
        return new GroupsLoader(this, createOwnerInfo(), teamType);
    }

    /**
     * The raw List cast lets the DAO result be returned as GroupMemberDetail rows without
     * conversion, so a wrong element type would only fail when an element is read; parseGroupIds
     * takes a list of this shape.
     */
    final List<GroupMemberDetail> loadTeamList() {
        ExamDao dao = DaoFactory.getDao(ExamDao.class);
        OwnerInfo si = createOwnerInfo();
        return (List) dao.queryByName(si, "1").load();
    }

    public ResourceViewModel<AttendanceSet> personModel(String groupNo, IdentityRole identity) {
        return new GroupUserModelData(context, groupNo, identity);
    }

    public ResourceViewModel<AttendanceSet> personModelWithParam(String groupNo, IdentityRole identity, String param) {
        return new GroupUserModelData(context, groupNo, identity, param);
    }

    public ResourceViewModel<ItemListHolder> groupMemberItemsModel(String groupNo, IdentityRole identity) {
        return new GroupInfoModelData(context, groupNo, identity);
    }

    /**
     * Example: groupNo "G1", userId "u7", isGroup "1" give "GroupUserResp/G1_u7_1"; a null
     * argument is formatted as the text "null".
     */
    final String groupUserKey(String groupNo, String userId, String isGroup) {
        return String.format("GroupUserResp/%s_%s_%s", groupNo, userId, isGroup);
    }

    final String groupRolesKey(String groupNo) {
        return String.format("GroupRoles/%s", groupNo);
    }

    final String groupInfoKey(String groupNo) {
        return String.format("GroupInfoResp/%s", groupNo);
    }

    public ResourceViewModel<AGroup> groupModel(String groupNo) {
        return new GroupInfoLoader(this, groupNo);
    }

    public ResourceViewModel<GroupIds> groupRepositoryModel() {
        return new GroupEntryListData(this);
    }

    public ResourceViewModel<List<AGroup>> groupListByAlias(String alias) {
        return new GroupListByIdLoader(this, alias);
    }

    public ResourceViewModel<Boolean> checkGroupModel(String groupNo) {
        return new TeamDeleteTask(this, groupNo);
    }

    /**
     * Remote-only model of a user's personal team groups: it overrides no local source, and no
     * cache consumer sits in its chain, so nothing is saved under a key. It registers for team
     * modify, team delete and group-creation broadcasts.
     */
    class TeamModelData extends CXObserverModelData<List<GroupDetailWrapper>> {
        private final String userType;
        private final String userUniqueId;

        public TeamModelData(Context context, String userType, String userUniqueId) {
            super(context);
            this.userType = userType;
            this.userUniqueId = userUniqueId;
        }

        @Override
        protected Observable<List<GroupDetailWrapper>> createRemoteObservable() {
            UserTypeRequest request = new UserTypeRequest();
            request.setAppType("1001");
            request.setUserType(userType);
            request.setUserUniqueId(userUniqueId);

            // ResponseCheckConsumer runs after TopRespConsumer and before mapping, so
            // ResponseListMapper only sees responses that passed both consumers; the mapper also
            // receives this model.
            return ApiClient.groupApi().queryPersonalTeamGroup(request)
                    .subscribeOn(RxSchedulers.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .map(new ResponseListMapper(this));
        }

        @Override
        protected void initialize() {
            super.initialize();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lorrevia.cxiao.rel.action.MODIFY_TEAM");
            filter.addAction("com.lorrevia.cxiao.rel.action.DELETE_TEAM");
            filter.addAction("com.lorrevia.cxiao.rel.action.CREATE_GROUP_OK");
            registerRemoteReceiver(filter);
        }
    }

    /**
     * One member's profile: the remote chain stores the raw response with TempCacheConsumer under
     * personInfoKey, and the local side reads that same key with fetchUncached; both end in
     * PersonInfoMapper, so either source yields the same AGroupMember shape.
     */
    private class GroupMemberModelData extends CXObserverModelData<AGroupMember> {

        private final String id;
        private final String userId;
        private final String userAlias;
        private final String myUserId;

        GroupMemberModelData(Context context, String id, String userId, String userAlias) {
            super(context);
            this.id = id;
            this.userId = userId;
            this.userAlias = userAlias;
            // Read once at construction; since the field is final, a later account change does not
            // alter which profile follows avatar broadcasts.
            myUserId = AccountInfo.getInstance().getUserId();
        }

        @Override
        protected Observable<AGroupMember> createRemoteObservable() {
            return ApiClient.groupApi().getUserInfo(id, userId, userAlias)
                    .subscribeOn(RxSchedulers.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new TempCacheConsumer(GroupRepository.this.getCurrentUserId(),
                            GroupRepository.this.personInfoKey(id, userId, userAlias)))
                    .map(new PersonInfoMapper());
        }

        @Override
        protected void initialize() {
            super.initialize();
            // Only the current user's own profile follows avatar changes of the child
            if (StringUtils.equalsNullSafe(userId, myUserId)) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.lorrevia.cxiao.rel.action.CHANGE_AVATAR_OF_MY_CHILD");
                registerRemoteReceiver(filter);
            }
        }

        @Override
        protected Observable<AGroupMember> createLocalObservable() {
            // The key must be built from the same id, userId and userAlias as in
            // createRemoteObservable, or this read misses the saved response.
            return RequestFactory.fetchUncached(context, GroupRepository.this.getCurrentUserId(),
                    GroupRepository.this.personInfoKey(id, userId, userAlias), new ResponseTypeToken().getType())
                    .subscribeOn(RxSchedulers.io())
                    .map(new CastMapper())
                    .map(new PersonInfoMapper());
        }
    }

    /**
     * Example: id "G1", userId "u7", userAlias null give "PersonInfo/G1_u7_null".
     */
    private String personInfoKey(String id, String userId, String userAlias) {
        return String.format("PersonInfo/%s_%s_%s", id, userId, userAlias);
    }

    /**
     * Shares its cache key with GroupInfoModelData for the same group, identity and param. Each model can
     * read the response the other saved, mapped its own way.
     */
    private class GroupUserModelData extends CXObserverModelData<AttendanceSet> {

        private final String id;
        private final IdentityRole identity;
        private final String param;

        /**
         * A null param keeps the cache key without a param segment, see indexedGroupMembersKey.
         */
        GroupUserModelData(Context context, String id, IdentityRole identity) {
            this(context, id, identity, null);
        }

        GroupUserModelData(Context context, String id, IdentityRole identity, String param) {
            super(context);
            this.id = id;
            this.identity = identity;
            this.param = param;
        }

        @Override
        protected Observable<AttendanceSet> createRemoteObservable() {
            return ApiClient.groupApi().listUsers(id, "1", identity.getIsGroup(),
                    identity.getUserType(), identity.getRole(), param)
                    .subscribeOn(RxSchedulers.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new PersistentCacheConsumer(GroupRepository.this.getCurrentUserId(),
                            GroupRepository.this.indexedGroupMembersKey(id, identity, param)))
                    .map(new GroupMemberSummaryMapper());
        }

        @Override
        protected void initialize() {
            super.initialize();
            // Follows child avatar broadcasts only for an unfiltered member list: isGroup and role
            // blank, and userType blank or "4". Example: userType "4" with the other two null
            // registers; userType "2" does not.
            if (StringUtils.isBlank(identity.getIsGroup())
                    && StringUtils.isBlank(identity.getRole())
                    && (StringUtils.isBlank(identity.getUserType()) || "4".equals(identity.getUserType()))) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.lorrevia.cxiao.rel.action.CHANGE_AVATAR_OF_MY_CHILD");
                registerRemoteReceiver(filter);
            }
        }

        @Override
        protected Observable<AttendanceSet> createLocalObservable() {
            return RequestFactory.fetchCached(context, GroupRepository.this.getCurrentUserId(),
                    GroupRepository.this.indexedGroupMembersKey(id, identity, param),
                    new ResponseTypeToken().getType())
                    .subscribeOn(RxSchedulers.io())
                    .map(new CastMapper())
                    .map(new GroupMemberSummaryMapper());
        }
    }

    /**
     * Same request and cache key as GroupUserModelData, but GroupMemberStatsMapper turns the
     * response into an ItemListHolder, and reloads follow team broadcasts rather than avatar
     * changes.
     */
    private class GroupInfoModelData extends CXObserverModelData<ItemListHolder> {

        private final String id;
        private final IdentityRole identity;
        private final String param;

        GroupInfoModelData(Context context, String id, IdentityRole identity) {
            this(context, id, identity, null);
        }

        GroupInfoModelData(Context context, String id, IdentityRole identity, String param) {
            super(context);
            this.id = id;
            this.identity = identity;
            this.param = param;
        }

        @Override
        protected Observable<ItemListHolder> createRemoteObservable() {
            return ApiClient.groupApi().listUsers(id, "1", identity.getIsGroup(), identity.getUserType(),
                    identity.getRole(), param)
                    .subscribeOn(RxSchedulers.io())
                    .doOnNext(new TopRespConsumer())
                    .doOnNext(new PersistentCacheConsumer(GroupRepository.this.getCurrentUserId(),
                            GroupRepository.this.indexedGroupMembersKey(id, identity, param)))
                    .map(new GroupMemberStatsMapper());
        }

        @Override
        protected Observable<ItemListHolder> createLocalObservable() {
            return RequestFactory.fetchCached(context, GroupRepository.this.getCurrentUserId(),
                    GroupRepository.this.indexedGroupMembersKey(id, identity, param),
                    new ResponseTypeToken().getType())
                    .subscribeOn(RxSchedulers.io())
                    .map(new CastMapper())
                    .map(new GroupMemberStatsMapper());
        }

        @Override
        protected void initialize() {
            super.initialize();
            // Only a group identity, isGroup "1", registers for group create, team delete and team
            // modify broadcasts; any other value registers nothing.
            if (StringUtils.equalsNullSafe(identity.getIsGroup(), "1")) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.lorrevia.cxiao.rel.action.CREATE_GROUP_OK");
                filter.addAction("com.lorrevia.cxiao.rel.action.DELETE_TEAM");
                filter.addAction("com.lorrevia.cxiao.rel.action.MODIFY_TEAM");
                registerRemoteReceiver(filter);
            }
        }
    }

    /**
     * Identity fields go through nullToEmpty, the group number does not. Example: "G1" with
     * isGroup "1", userType "4", role "R" gives "IndexedGroupMembers/G1_1_4_R".
     */
    private String indexedGroupMembersKey(String groupNo, IdentityRole identity) {
        return String.format("IndexedGroupMembers/%s_%s_%s_%s", groupNo,
                StringUtils.nullToEmpty(identity.getIsGroup()),
                StringUtils.nullToEmpty(identity.getUserType()),
                StringUtils.nullToEmpty(identity.getRole()));
    }

    private String indexedGroupMembersKey(String groupNo, IdentityRole identity, String param) {
        String key = indexedGroupMembersKey(groupNo, identity);
        // Only null skips the suffix; any other value, even an empty one, adds a segment. Example:
        // param "p" gives base + "/p", param "" gives base + "/".
        return param == null ? key : key + "/" + param;
    }

    public ResourceViewModel<ApiResponse> groupInfoModel(GroupHolder groupInfoHolder) {
        return new GroupRequestLoader(this, groupInfoHolder);
    }

    public ResourceViewModel<Boolean> subGroupModel(SubGroupRequest request) {
        return new GroupCall(this, request);
    }

    public ResourceViewModel<ApiResponse<GroupRelation>> createGroupModel(GroupDetail detail) {
        return new GroupRelationLoader(this, detail);
    }

    /**
     * The user's group list: the remote chain checks the response, rewrites the owner's SubjectDao
     * rows through SaveGroupSubscriber, persists the response under the fixed key "Groups" for the
     * current user, then switchMaps through GroupListMapper. The local side reads the owner's rows
     * from SubjectDao.
     */
    class GroupListModelData extends CXObserverModelData<List<AGroup>> {

        /**
         * Set only in initialize and reset to null in release.
         */
        private BroadcastReceiver receiver;
        private final OwnerInfo query;

        GroupListModelData(Context context, OwnerInfo param) {
            super(context);
            query = param;
        }

        @Override
        protected Observable<List<AGroup>> createRemoteObservable() {
            return ApiClient.groupApi().getUserGroups().subscribeOn(RxSchedulers.io()).doOnNext(new TopRespConsumer())
                    .doOnNext(new ResponseCheckConsumer())
                    .doOnNext(new SaveGroupSubscriber(GroupRepository.this.createOwnerInfo()))
                    .doOnNext(new PersistentCacheConsumer(GroupRepository.this.getCurrentUserId(), "Groups"))
                    .switchMap(new GroupListMapper(this));
        }

        @Override
        protected void initialize() {
            super.initialize();
            receiver = new EventReceiver();
            // Registered here and removed in release. PositioningConsumer sends CREATE_GROUP_OK
            // through the same LocalBroadcastManager call.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("com.lorrevia.cxiao.rel.action.CREATE_GROUP_OK"));
        }

        @Override
        protected Observable<List<AGroup>> createLocalObservable() {
            // fromCallable runs the query only on subscription, so the read happens on the io
            // scheduler; rows come back ordered by _id ascending.
            return Observable.fromCallable(DaoFactory.getDao(SubjectDao.class).queryByKey(query, "_id ASC").toCallable())
                    .subscribeOn(RxSchedulers.io())
                    .map(new GroupsFromItemsMapper());
        }

        @Override
        protected void release() {
            super.release();
            // The null check skips the unregister when release runs twice or without initialize.
            if (null != receiver) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                receiver = null;
            }
        }

        @Override
        protected ContentObserver createContentObserver(Context context) {
            ContentObserver localObserver = createLocalObserver();
            // Passing true also delivers changes to URIs below CONTENT_URI to this observer.
            context.getContentResolver().registerContentObserver(
                    DbContract.GsContract.CONTENT_URI, true, localObserver);
            return localObserver;
        }

        protected class EventReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intent content is ignored; every matching broadcast requests a remote load.
                requestRemoteLoad();
            }
        }
    }

    /**
     * After an OK response, copies the group's new logo into the owner's SubjectDao row for that
     * group number. Nothing is written when the response fails, the holder has no group, the group
     * number is blank or the logo is blank.
     */
    class GroupMemberSaver implements io.reactivex.functions.Consumer<ApiResponse> {
        private final GroupHolder groupInfoHolder;
        private final OwnerInfo session;

        GroupMemberSaver(GroupHolder param, OwnerInfo session) {
            this.groupInfoHolder = param;
            this.session = session;
        }

        @Override
        public void accept(ApiResponse apiResponse) {
            if (!apiResponse.isOk()) {
                return;
            }
            GroupInfo info = groupInfoHolder.getGroup();
            if (null == info) {
                return;
            }
            String key = info.getGroupNo();
            if (StringUtils.isBlank(key)) {
                return;
            }
            String logo = info.getLogo();
            if (!StringUtils.isBlank(logo)) {
                // A fresh entity carrying only the logo is passed to update, keyed by owner and
                // group number.
                Exam exam = new Exam();
                exam.setLogo(logo);
                DaoFactory.getDao(SubjectDao.class).update(exam, session, key);
            }
        }
    }

    public ResourceViewModel<Boolean> booleanModelByPair(String paramA, String paramB) {
        return new CheckEligibleTask(this, paramA, paramB);
    }

    /**
     * Replaces the owner's stored groups: deletes the owner's rows, inserts each group from the
     * response, then executes the batch through the app content resolver. A null response or an
     * empty list still runs the delete. Any exception is logged and not rethrown, so the calling
     * Rx chain continues, and finish runs whenever a transaction was created.
     */
    private void saveGroupResp(GroupListResponse resp, OwnerInfo current) {
        ContentTransaction tx = null;
        Exam exam = null;
        try {
            tx = ContentTransaction.create();
            SubjectDao dao = DaoFactory.getDao(SubjectDao.class);
            dao.deleteByOwner(current);
            if (resp != null) {
                List<GroupInfo> list = resp.getGroups();
                if (list != null && !list.isEmpty()) {
                    for (GroupInfo i : list) {
                        // Example: groups A, null, B (deleted), C lead to inserts for A and C
                        // only.
                        if (i == null || i.isDeleted()) {
                            continue;
                        }
                        // A single entity instance is reused for every inserted group
                        if (exam == null) {
                            exam = new Exam();
                        } else {
                            exam.clear();
                        }
                        BeanMapper.copyMaterialFields(i, exam);
                        // Owner fields are set after the copy, so every inserted row belongs to
                        // the owner info passed in.
                        fillOwner(exam, current);
                        dao.insert(exam);
                    }
                }
            }
            // Runs only after every insert has succeeded; if one throws, the batch is not executed
            // and only finish runs.
            tx.executeBatch(AppComponent.get().getContentResolver());
        } catch (Exception e) {
            LogHelper.getLogger().error("GroupRepository", "saveGroupResp error", e);
        } finally {
            if (tx != null) {
                tx.finish();
            }
        }
    }

    /**
     * Applies one group change to the owner's table: a blank number is ignored, a deleted group
     * removes its row, and anything else updates the row keyed by owner and number. Unlike
     * saveGroupResp it opens no transaction and does not call fillOwner.
     */
    void saveMember(OwnerInfo info, GroupInfo tmp) {
        String key = tmp.getGroupNo();
        if (StringUtils.isBlank(key)) {
            return;
        }
        if (tmp.isDeleted()) {
            SubjectDao dao = DaoFactory.getDao(SubjectDao.class);
            dao.deleteByKey(info, key);
            return;
        }
        Exam exam = new Exam();
        BeanMapper.copyMaterialFields(tmp, exam);
        SubjectDao dao = DaoFactory.getDao(SubjectDao.class);
        dao.update(exam, info, key);
    }

    /**
     * Connects CacheSaveConsumer to saveGroupResp; store forwards the response and owner info
     * unchanged.
     */
    class SaveGroupSubscriber extends CacheSaveConsumer<GroupListResponse> {

        SaveGroupSubscriber(OwnerInfo key) {
            super(key);
        }

        @Override
        public void store(GroupListResponse listResponse, OwnerInfo key) {
            saveGroupResp(listResponse, key);
        }
    }

    public ResourceViewModel<List<AGroup>> groupListByNoAndRole(String paramA, String paramB) {
        return new GroupListByTeamLoader(this, paramA, paramB);
    }

    public ResourceViewModel<List<AGroup>> groupListByTypeAndNo(String genre, String teamName) {
        OwnerInfo current = createOwnerInfo();
        return new GroupListCacheTask(this, teamName, current, genre);
    }

    /**
     * Splits detail rows into two lists: rows of type "3" add their member number to extraIds, all
     * others add their group number to ids. Blank numbers are skipped, duplicates are kept, and a
     * list stays null if nothing was added. Example: (type "3", member M1), (type "1", group G1),
     * (type "1", blank group) give ids [G1] and extraIds [M1].
     */
    GroupIds parseGroupIds(List<GroupMemberDetail> list) {
        GroupIds ids = new GroupIds();
        ArrayList<String> ids1 = null;
        ArrayList<String> ids2 = null;
        // Entries of type "3" are collected separately from all others
        for (GroupMemberDetail i : list) {
            if ("3".equals(i.getType())) {
                String key = i.getMemberNo();
                if (!StringUtils.isBlank(key)) {
                    if (null == ids2) {
                        ids2 = new ArrayList<>();
                    }
                    ids2.add(key);
                }

            } else {
                String key = i.getGroupNo();
                if (!StringUtils.isBlank(key)) {
                    if (ids1 == null) {
                        ids1 = new ArrayList<>();
                    }
                    ids1.add(key);
                }
            }
        }
        ids.setIds(ids1);
        ids.setExtraIds(ids2);
        return ids;
    }

    public class GroupIds {

        private ArrayList<String> ids;
        private ArrayList<String> extraIds;

        void setIds(ArrayList<String> ids) {
            this.ids = ids;
        }

        void setExtraIds(ArrayList<String> extraIds) {
            this.extraIds = extraIds;
        }

        /**
         * Null when no type "3" row had a member number.
         */
        public ArrayList<String> getExtraIds() {
            return extraIds;
        }

        /**
         * True if group is in ids or extra is in extraIds; a null list counts as no match, so a
         * parse that found nothing returns false for any pair.
         */
        public boolean containsId(String group, String extra) {
            if ((null != ids && ids.contains(group)) ||
                    (null != extraIds && extraIds.contains(extra))) {
                return true;
            }
            return false;
        }
    }

    public ResourceViewModel<List<GroupDetailWrapper>> groupMemberListModel(String userType,
                                                                            String userUniqueId) {
        return new TeamModelData(context, userType, userUniqueId);
    }

    public ResourceViewModel<AGroup> groupModelByNo(String groupNo) {
        return new GroupLoader3(this, groupNo);
    }

    public ResourceViewModel<AGroupMember> groupMemberModel(String id, String userId, String userAlias) {
        return new GroupMemberModelData(context, id, userId, userAlias);
    }

    /**
     * Arguments go into differently named filter fields: type becomes groupNo and userNoOrUserType
     * becomes schoolId.
     */
    public ResourceViewModel<AttendanceSet> groupModelByFields(String appType, String type, String userNoOrUserType) {
        GroupFilter groupFilter = new GroupFilter();
        groupFilter.setAppType(appType);
        groupFilter.setGroupNo(type);
        groupFilter.setSchoolId(userNoOrUserType);

        return new GroupPageTask(this, groupFilter);
    }
}
