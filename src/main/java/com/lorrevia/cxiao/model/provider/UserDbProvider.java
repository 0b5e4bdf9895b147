/*
 * Content provider over main.db that can attach one user's database under the schema name UserDB,
 * so statements on the main connection can reference tables in either file. A user database is
 * switched in either by a batch or by a query. In a batch, the first operation targets a userdb
 * URI with action open and the last carries action close. A query switches it when its selection
 * starts with UserDB^_. Each switch detaches whatever is attached before attaching the new file.
 * obtainDatabase opens the main connection lazily and caches it.
 */
package com.lorrevia.cxiao.model.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import app.cursor.SimpleContentProvider;

import java.util.ArrayList;

public class UserDbProvider extends SimpleContentProvider {

    /**
     * Cached main.db connection shared by all calls; set by obtainDatabase and not reset anywhere
     * in this class.
     */
    private SQLiteDatabase database;

    @Override
    protected synchronized SQLiteDatabase obtainDatabase(Context context) {
        if (database != null) {
            return database;
        }
        // If opening fails with a message containing read/write, main.db is deleted and opened
        // once more; its stored rows are lost, and a second failure propagates.
        try {
            database = MainDbHelper.getInstance(context).getWritableDatabase();
        } catch (SQLiteException ex) {
            getLogger().error("CXContentProvider", "getDatabase DBHelper error", ex);
            String message = ex.getMessage();
            if (message != null && message.contains("read/write")) {
                getContext().getDatabasePath("main.db").delete();
                database = MainDbHelper.getInstance(context).getWritableDatabase();
            } else {
                throw ex;
            }
        }
        // 不允许并发事务
        database.setLockingEnabled(true);
        return database;
    }

    /**
     * applyBatch, 第一条record，例如content://com.lorrevia.cxiao.rel/userdb，包含如下字段：
     * _user_id_, 用户ID
     * _action_, 用户数据库操作 open;
     * <p>
     * 最后一条record同上，_action_ 为 close，批处理成功后分离用户数据库
     */
    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Only the first operation is checked for an open request, using the values returned by
        // resolveValueBackReferences.
        if (!operations.isEmpty()) {
            ContentProviderOperation oper = operations.get(0);
            Uri uri = oper.getUri();
            if ("userdb".equals(uri.getLastPathSegment())) {
                ContentValues backRef = oper.resolveValueBackReferences(null, 0);
                if (backRef == null) {
                    throw new OperationApplicationException();
                }
                String userId = backRef.getAsString("_user_id_");
                String action = backRef.getAsString("_action_");
                // A missing or empty user id, or any action other than open, aborts the batch
                // before anything is detached or applied.
                if (userId == null || userId.length() < 1 || !"open".equals(action)) {
                    throw new OperationApplicationException();
                }
                // Detaching first frees the UserDB name, since SQLite rejects an ATTACH under a
                // name already in use.
                detachUserDb();
                attachUserDb(getContext(), userId);
            }
        }

        // Runs while this method holds the provider's monitor, so neither another batch nor an
        // open request made through query can swap the attached file mid-batch.
        ContentProviderResult[] result = super.applyBatch(operations);

        if (!operations.isEmpty()) {
            ContentProviderOperation oper = operations.get(operations.size() - 1);
            Uri uri = oper.getUri();
            // Close is honoured only when SimpleContentProvider.isSuccessful accepts the results;
            // otherwise the user database stays attached.
            if ("userdb".equals(uri.getLastPathSegment()) && SimpleContentProvider.isSuccessful(result)) {
                ContentValues backRef = oper.resolveValueBackReferences(null, 0);
                if (backRef == null) {
                    throw new OperationApplicationException();
                }
                String userId = backRef.getAsString("_user_id_");
                String action = backRef.getAsString("_action_");
                // A malformed close record throws here after the batch has already been applied.
                if (userId == null || userId.length() < 1 || !"close".equals(action)) {
                    throw new OperationApplicationException();
                }
                detachUserDb();
            }
        }

        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // selection 以 "UserDB^_" 开头: selectionArgs[0] -> userId, selectionArgs[1] -> action
        if (selection != null && selection.startsWith("UserDB^_")) {
            // Any UserDB^_ selection returns null, even with malformed args or an action other
            // than open; only open with a non-empty user id switches databases.
            if (selectionArgs != null && selectionArgs.length == 2) {
                String userId = selectionArgs[0];
                String action = selectionArgs[1];
                if (userId != null && userId.length() > 0) {
                    if ("open".equals(action)) {
                        // Uses the same monitor as applyBatch, so a switch can't land inside a
                        // running batch.
                        synchronized (this) {
                            detachUserDb();
                            attachUserDb(getContext(), userId);
                        }
                    }
                }
            }

            return null;
        } else {
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final String lastSegment = uri.getLastPathSegment();
        // Updates on the userdb URI report zero rows changed and touch no table.
        if ("userdb".equals(lastSegment)) {
            return 0;
        } else {
            return super.update(uri, values, selection, selectionArgs);
        }
    }

    private void attachUserDb(Context context, String userId) {
        // Ensures the main connection exists, since the ATTACH runs on it.
        obtainDatabase(context);
        SQLiteDatabase userDb = null;
        String filename = UserDbHelper.dbFileName(userId);
        try {
            // Opening through UserDbHelper first runs its onCreate or onUpgrade, so the file is at
            // the current schema before it is attached.
            userDb = new UserDbHelper(context, filename).getWritableDatabase();
        } catch (SQLiteException ex) {
            getLogger().error("CXContentProvider", "attach error", ex);
            String message = ex.getMessage();
            // Same recovery as for main.db: delete the user's file and open it once more.
            if (message != null && message.contains("read/write")) {
                getContext().getDatabasePath(filename).delete();
                userDb = new UserDbHelper(context, filename).getWritableDatabase();
            } else {
                throw ex;
            }
        }
        // 不允许并发事务
        userDb.setLockingEnabled(true);

        String file = userDb.getPath();
        // The file path is bound as a parameter, and UserDB is the schema name statements use to
        // reach the user's tables.
        database.execSQL(String.format("ATTACH DATABASE ? AS %s", "UserDB"), new Object[]{file});
        // Closes the helper's own connection; the attachment stays on the main connection.
        userDb.close();
        getLogger().info("CXContentProvider", "attach ok");
    }

    private void detachUserDb() {
        obtainDatabase(getContext());
        try {
            // Failures are logged and swallowed, so callers can detach before attaching even when
            // nothing is attached.
            database.execSQL(String.format("DETACH DATABASE %s", "UserDB"));
            getLogger().info("CXContentProvider", "detach ok");
        } catch (Exception ex) {
            String message = ex.getLocalizedMessage();
            // Messages containing (code 1) are logged without detail; any other message is
            // included in the log.
            if (message != null && !message.contains("(code 1)")) {
                getLogger().error("CXContentProvider", "detach error, " + message);
            } else {
                getLogger().error("CXContentProvider", "detach error");
            }
        }
    }

}
