/*
 * Runs the content provider under Robolectric in three ways: single ContentResolver calls on the
 * login table, batches that open, write and close a user database within one applyBatch, and DAO
 * writes grouped in a ContentTransaction and read back afterwards. setUp registers the authority
 * and installs a fresh provider before each test. Every read goes through the query helper, which
 * names the table in the selection and queries DbContract.BASE_URI. Each test uses its own
 * account, comment or feed keys, so rows left by other tests do not match its selections.
 */
package app.cursor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lorrevia.cxiao.CXApp;
import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.account.OwnerInfoFactory;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.Clazz;
import com.lorrevia.cxiao.model.content.ItemSummary;
import com.lorrevia.cxiao.model.content.KeyValuePair;
import com.lorrevia.cxiao.model.content.LoginSession;
import com.lorrevia.cxiao.model.content.ReplyMessage;
import com.lorrevia.cxiao.model.dao.BadgeDao;
import com.lorrevia.cxiao.model.dao.ClassDao;
import com.lorrevia.cxiao.model.dao.CounterDao;
import com.lorrevia.cxiao.model.dao.FileDao;
import com.lorrevia.cxiao.model.dao.NoteDao;
import com.lorrevia.cxiao.model.dao.TaskDao;
import com.lorrevia.cxiao.model.provider.DbContract;
import com.lorrevia.cxiao.rel.model.content.CXContentProvider;

import lib.log.core.api.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The database's jobs, run through the content provider as the app runs them: ContentResolver
 * insert, query, update, delete and applyBatch on the main database (LoginAccount) and on the
 * per-user database attached as UserDB (Comment), and DAO calls through DaoFactory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApp.class)
public class DatabaseLayerTest {

    /**
     * Must be the same authority used to register the URIs, install the provider and target
     * applyBatch.
     */
    private static final String AUTHORITY = "com.lorrevia.cxiao.rel";
    /**
     * Writes to the login table go to this URI; the reads in these tests go to the base URI
     * instead.
     */
    private static final Uri LOGIN_ACCOUNT = Uri.parse("content://" + AUTHORITY + "/loginaccount");
    /**
     * Updates to this URI carry _user_id_ and _action_ values instead of row data.
     */
    private static final Uri USER_DB = Uri.parse("content://" + AUTHORITY + "/userdb");
    private static final Uri COMMENT = DbContract.CmmContract.CONTENT_URI;
    /**
     * The user whose database the open and close actions name; OWNER_TYPE goes into _otp and is
     * matched in every Comment selection.
     */
    private static final String USER_ID = "1001";
    private static final String OWNER_TYPE = "t1";

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // The authority is registered with a logger that drops all output, then the provider is
        // installed under that authority, and the resolver comes from the same application.
        Application app = RuntimeEnvironment.getApplication();
        UriRegistry.register(app, AUTHORITY, DbContract.BASE_URI, new QuietLogger());
        Robolectric.setupContentProvider(CXContentProvider.class, AUTHORITY);
        resolver = app.getContentResolver();
    }

    // ---- main database: LoginAccount ----

    @Test
    public void mainDb_insertAndQuery() {
        Uri row = resolver.insert(LOGIN_ACCOUNT, account("acc-insert", "u1", 2));
        // parseId reads the trailing number of the returned URI; a positive id shows that a row
        // was created.
        assertTrue(ContentUris.parseId(row) > 0);

        Cursor c = query("LoginAccount", "account=?", "acc-insert");
        try {
            assertTrue(c.moveToFirst());
            assertEquals("u1", c.getString(c.getColumnIndexOrThrow("uId")));
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("autoLogin")));
        } finally {
            c.close();
        }
    }

    @Test
    public void mainDb_update() {
        resolver.insert(LOGIN_ACCOUNT, account("acc-update", "u2", 1));
        ContentValues cv = new ContentValues();
        cv.put("token", "tk");
        // update returns the number of changed rows; exactly one shows that the selection matched
        // only the row just inserted.
        assertEquals(1, resolver.update(LOGIN_ACCOUNT, cv, "account=?", new String[]{"acc-update"}));
        assertEquals("tk", readString("LoginAccount", "token", "account=?", "acc-update"));
    }

    @Test
    public void mainDb_delete() {
        resolver.insert(LOGIN_ACCOUNT, account("acc-delete", "u3", 1));
        assertEquals(1, resolver.delete(LOGIN_ACCOUNT, "account=?", new String[]{"acc-delete"}));
        // getCount is 0 only if delete really removed the row.
        assertEquals(0, count("LoginAccount", "account=?", "acc-delete"));
    }

    @Test
    public void mainDb_batch() throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(LOGIN_ACCOUNT).withValues(account("acc-batch", "u4", 1)).build());
        ops.add(ContentProviderOperation.newUpdate(LOGIN_ACCOUNT).withValue("status", "ok")
                .withSelection("account=?", new String[]{"acc-batch"}).build());
        // applyBatch returns one result per operation, in order; results[1] is the update, whose
        // count holds the affected rows.
        ContentProviderResult[] results = resolver.applyBatch(AUTHORITY, ops);
        assertEquals(2, results.length);
        assertEquals(Integer.valueOf(1), results[1].count);
        assertEquals("ok", readString("LoginAccount", "status", "account=?", "acc-batch"));
    }

    // ---- per-user database, attached as UserDB: Comment ----

    /**
     * The batch opens the user database with its first operation and detaches it with its last.
     */
    @Test
    public void userDb_batch() throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // _user_id_ picks the user and _action_ open attaches that user's database, so the Comment
        // operations that follow find their table.
        ops.add(ContentProviderOperation.newUpdate(USER_DB).withValue("_user_id_", USER_ID).withValue("_action_", "open").build());
        ops.add(ContentProviderOperation.newInsert(COMMENT).withValues(comment("c-batch", "f2", "one")).build());
        // Matches on oId and _otp together, as comment() writes them, so only the row inserted by
        // the previous operation changes.
        ops.add(ContentProviderOperation.newUpdate(COMMENT).withValue("ctt", "two")
                .withSelection("oId=? AND _otp=?", new String[]{"c-batch", OWNER_TYPE}).build());
        ops.add(ContentProviderOperation.newUpdate(USER_DB).withValue("_user_id_", USER_ID).withValue("_action_", "close").build());
        ContentProviderResult[] results = resolver.applyBatch(AUTHORITY, ops);
        // Four results for four operations; results[2] is the Comment update.
        assertEquals(4, results.length);
        assertEquals(Integer.valueOf(1), results[2].count);

        // The close at the end of the batch detached the user database, so it is opened again
        // before Comment is read.
        openUserDb();
        assertEquals("two", readString("Comment", "ctt", "oId=? AND _otp=?", "c-batch", OWNER_TYPE));
    }

    // ---- DAOs through DaoFactory ----

    @Test
    public void dao_mainDbThroughFactory() {
        BadgeDao dao = DaoFactory.getDao(BadgeDao.class);
        assertNotNull(dao);
        LoginSession none = new LoginSession();
        // The state-0 session handed to updateAll is applied before the state-2 session is
        // inserted, so the inserted row is written after that update.
        none.setState(0);
        dao.updateAll(none);

        LoginSession session = new LoginSession();
        session.setAccount("acc-dao");
        session.setUserId("u5");
        session.setEncryptedToken("secret");
        session.setState(2);
        assertTrue(dao.insert(session) > 0);

        // load() runs the read and returns the entity.
        LoginSession read = dao.findByKey("2").load();
        assertNotNull(read);
        assertEquals("acc-dao", read.getAccount());
        assertEquals("u5", read.getUserId());
        assertEquals("secret", read.getEncryptedToken());
    }

    /**
     * As the repositories do it: one transaction whose first write opens the user database.
     */
    @Test
    public void dao_userDbThroughFactory() throws Exception {
        // The message takes its owner type from this owner, so reads filtered by the same owner
        // find it.
        OwnerInfo owner = OwnerInfoFactory.create(USER_ID, OWNER_TYPE);
        ReplyMessage message = new ReplyMessage();
        message.setCommentUuid("c-dao");
        message.setMsgUuid("f3");
        message.setContent("cached");
        message.setOwnerType(owner.getOwnerType());

        // finish is called in finally so the transaction ends even when a DAO call or assertion
        // inside throws.
        ContentTransaction transaction = ContentTransaction.create();
        try {
            // Must be the first write in the transaction, ahead of the DAO calls, so the user
            // database is opened before its tables are touched.
            openUserDbInTransaction();
            TaskDao dao = DaoFactory.getDao(TaskDao.class);
            // Any earlier row for feed f3 is removed before the insert, so only one message for it
            // is written.
            dao.deleteByFeedId(owner, "f3");
            dao.insert(message);
            assertTrue(transaction.executeBatch(AUTHORITY));
        } finally {
            transaction.finish();
        }

        // Looked up by comment id; the value set with setMsgUuid comes back through getFeedId.
        List<ReplyMessage> byId = DaoFactory.getDao(TaskDao.class).queryByIds(owner, new String[]{"c-dao"}, null).load();
        assertNotNull(byId);
        assertEquals(1, byId.size());
        assertEquals("cached", byId.get(0).getContent());
        assertEquals("f3", byId.get(0).getFeedId());

        // The fourth argument is an order clause, newest cTm first; with a single row the order
        // does not affect the assertions.
        List<ReplyMessage> byFeed = DaoFactory.getDao(TaskDao.class).queryByFeedIds(owner, new String[]{"f3"}, "cTm DESC").load();
        assertNotNull(byFeed);
        assertEquals("c-dao", byFeed.get(0).getCommentId());

        // delete returns the number of removed rows, here exactly one.
        assertEquals(1, DaoFactory.getDao(TaskDao.class).delete(owner, "c-dao"));
        // With no matching row, load() gives null rather than an empty list.
        assertNull(DaoFactory.getDao(TaskDao.class).queryByIds(owner, new String[]{"c-dao"}, null).load());
    }

    @Test
    public void dao_feedAndFavorCaches() throws Exception {
        OwnerInfo owner = OwnerInfoFactory.create(USER_ID, OWNER_TYPE);
        ArchivedConversation feed = new ArchivedConversation();
        feed.setMsgUuid("feed-1");
        feed.setTitle("title");
        feed.setCommentNum(3);
        feed.setOwnerType(owner.getOwnerType());
        Clazz favor = new Clazz();
        favor.setMsgRecordUuid("favor-1");
        favor.setMsgUuid("feed-1");
        favor.setUserId("u6");
        favor.setOwnerType(owner.getOwnerType());

        ContentTransaction transaction = ContentTransaction.create();
        try {
            // One transaction refreshes three stores: each DAO first deletes the owner's old row
            // for feed-1, then inserts, and the same feed object goes to both ClassDao and
            // FileDao.
            openUserDbInTransaction();
            DaoFactory.getDao(ClassDao.class).delete(owner, "feed-1");
            DaoFactory.getDao(ClassDao.class).insert(feed);
            DaoFactory.getDao(FileDao.class).delete(owner, "feed-1");
            DaoFactory.getDao(FileDao.class).insert(feed);
            DaoFactory.getDao(NoteDao.class).deleteByFeedId(owner, "feed-1");
            DaoFactory.getDao(NoteDao.class).insert(favor);
            assertTrue(transaction.executeBatch(AUTHORITY));
        } finally {
            transaction.finish();
        }

        // The string "0" and the order clause are passed as the DAO's third and fourth arguments;
        // commentNum set to 3 comes back through getCC.
        List<ArchivedConversation> feeds = DaoFactory.getDao(ClassDao.class)
                .queryByIds(owner, new String[]{"feed-1"}, "0", "cTm DESC").load();
        assertEquals(1, feeds.size());
        assertEquals("title", feeds.get(0).getTitle());
        assertEquals(Integer.valueOf(3), feeds.get(0).getCC());

        // FileDao returns the same inserted feed both as a single ArchivedConversation and as a
        // list of ItemSummary.
        ArchivedConversation self = DaoFactory.getDao(FileDao.class).queryById(owner, "feed-1").load();
        assertEquals("feed-1", self.getMsgUuid());
        List<ItemSummary> selfList = DaoFactory.getDao(FileDao.class).queryAll(owner, new String[]{"feed-1"}, null).load();
        assertEquals(1, selfList.size());

        // As with the reply message, the favor's msgUuid comes back through getFeedId.
        List<Clazz> favors = DaoFactory.getDao(NoteDao.class).queryByFeedIds(owner, new String[]{"feed-1"}, "mTm ASC").load();
        assertEquals(1, favors.size());
        assertEquals("u6", favors.get(0).getUserId());
        assertEquals("feed-1", favors.get(0).getFeedId());
    }

    // ---- helpers ----

    /**
     * The first write of a transaction on user data opens the user database.
     */
    private static void openUserDbInTransaction() {
        // Key holds the user id and value the action, the same pair sent as _user_id_ and _action_
        // to USER_DB in userDb_batch.
        KeyValuePair open = new KeyValuePair();
        open.setKey(USER_ID);
        open.setValue("open");
        DaoFactory.getDao(CounterDao.class).update(open);
    }

    /**
     * A selection that starts with "UserDB^_" attaches the user's database; it returns no cursor.
     */
    private void openUserDb() {
        // The args hold the user id and the action; the test fails if a cursor comes back here.
        assertNull(resolver.query(DbContract.BASE_URI, null, "UserDB^_", new String[]{USER_ID, "open"}, null));
    }

    private Cursor query(String table, String where, String... args) {
        // The table is named inside the selection built by DbHelper.joinSelection, not in the URI;
        // a null cursor fails here rather than later.
        Cursor c = resolver.query(DbContract.BASE_URI, null, DbHelper.joinSelection(table, where, null), args, null);
        assertNotNull(c);
        return c;
    }

    private String readString(String table, String column, String where, String... args) {
        Cursor c = query(table, where, args);
        try {
            // The test fails if no row matched; the first matching row's value is returned, and
            // finally closes the cursor on both paths.
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndexOrThrow(column));
        } finally {
            c.close();
        }
    }

    private int count(String table, String where, String... args) {
        Cursor c = query(table, where, args);
        try {
            // getCount counts the matched rows without moving the cursor.
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private static ContentValues account(String account, String userId, int autoLogin) {
        ContentValues cv = new ContentValues();
        cv.put("account", account);
        cv.put("uId", userId);
        // Stored as an int and read back with getInt in mainDb_insertAndQuery.
        cv.put("autoLogin", autoLogin);
        return cv;
    }

    private static ContentValues comment(String id, String feedId, String content) {
        ContentValues cv = new ContentValues();
        cv.put("oId", id);
        // Every comment row gets OWNER_TYPE in _otp, which the selections in userDb_batch also
        // match.
        cv.put("_otp", OWNER_TYPE);
        cv.put("fId", feedId);
        cv.put("ctt", content);
        return cv;
    }

    /**
     * Passed to UriRegistry in setUp; each write method discards its input.
     */
    private static final class QuietLogger implements Logger {
        @Override
        public void debug(String tag, String message) {
        }

        @Override
        public void info(String tag, String message) {
        }

        @Override
        public void warn(String tag, String message) {
        }

        @Override
        public void error(String tag, String message) {
        }

        @Override
        public void errorWithThrowable(String tag, String message, Throwable t) {
        }

        @Override
        public boolean isEnabled() {
            // Reporting false also makes Logger's default isDebugEnabled answer false.
            return false;
        }
    }
}
