/*
 * Serves SQLite data as a content provider, with each subclass supplying the database through
 * obtainDatabase. Insert, update and delete map the URI to a table, run one statement, notify
 * observers of that URI when rows changed, and log the call at debug level. Query instead reads
 * the table list, where clause and group-by from the selection string, and uses SQLiteQueryBuilder
 * when the table list contains a join. applyBatch runs the framework's per-operation dispatch
 * inside one transaction and commits only if no result signals failure.
 */
package app.cursor;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import lib.log.core.api.Logger;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class SimpleContentProvider extends ContentProvider {

    /**
     * Filled lazily by getLogger, so read it through that method rather than directly.
     */
    private Logger                logger;

    /**
     * Delete, insert, update and query reach the database here, while applyBatch calls
     * obtainDatabase itself.
     */
    private SQLiteDatabase databaseFor(Context ctx) {
        return obtainDatabase(ctx);
    }

    /**
     * applyBatch opens its transaction on the instance returned here, and the batched insert,
     * update and delete calls fetch the database again, so the transaction covers them only if
     * repeated calls return the same instance.
     */
    protected abstract SQLiteDatabase obtainDatabase(Context ctx);

    /**
     * Fetched on first use and kept in the field for later calls.
     */
    protected final Logger getLogger() {
        if (logger == null) {
            logger = AppContextHolder.getHelper();
        }
        return logger;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        Context ctx = getContext();
        SQLiteDatabase db = obtainDatabase(ctx);

        // Start time for the duration logged after a committed batch.
        long begin = SystemClock.uptimeMillis();
        int n = operations.size();

        Logger h = getLogger();
        ContentProviderResult[] results;
        int length;
        try {
            if (h.isDebugEnabled()) {
                h.debug("SimpleContentProvider", String.format("applyBatch(size:%d)", n));
            }
            db.beginTransaction();
            if (h.isDebugEnabled()) {
                h.debug("SimpleContentProvider", String.format("applyBatch(size:%d, transaction began)", n));
            }
            // The framework applies each operation in order by calling this provider's own insert,
            // update, delete or query, so their statements run inside the open transaction.
            results = super.applyBatch(operations);

            // A result counts as failed if its URI ends in the segment "-1", which insert produces
            // when insertWithOnConflict returns row ID -1, or if its count is negative.
            ContentProviderResult result = findFailedResult(results);
            if (result != null) {
                h.warn("SimpleContentProvider",
                        String.format("applyBatch failed cause result.uri.endsWith(-1):%s, result.count<0:%s",
                                result.uri != null && "-1".equals(result.uri.getLastPathSegment()), result.count != null && result.count < 0));
                // The transaction is not marked successful, so it is rolled back.
                return results;
            }

            db.setTransactionSuccessful();

            // Assigned only on the commit path, so the early return and the rethrow both skip the
            // success log below.
            length = results.length;
        } catch (OperationApplicationException e) {
            h.error("SimpleContentProvider", "applyBatch error", e);
            throw e;
        } finally {
            // Commits if setTransactionSuccessful ran and rolls back otherwise, including when the
            // batch throws an exception that is not caught here.
            db.endTransaction();
        }

        // An empty batch commits but logs nothing; three successful operations log, for example,
        // "applyBatch(size:3, result:3, succeed, 12ms)".
        if (length > 0) {
            h.info("SimpleContentProvider", String.format("applyBatch(size:%d, result:%d, succeed, %dms)", n, length, SystemClock.uptimeMillis()
                    - begin));
        }
        return results;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        Context ctx = getContext();
        SQLiteDatabase db = databaseFor(ctx);
        // A URI with no mapped table is rejected before the database is touched.
        String table = TableResolver.getTable(uri);
        if (table == null) {
            throw new UnknownUriException("Unknown URI: " + uri);
        }
        int result = db.delete(table, where, whereArgs);
        // Unlike insert and update, delete honours no _dont_notify flag and notifies whenever a
        // row was removed.
        if (result > 0) ctx.getContentResolver().notifyChange(uri, null);

        Logger h = getLogger();

        if (h.isDebugEnabled()) {
            h.debug("SimpleContentProvider", String.format("D/uri:%s, where:%s, whereArgs:%s, result:%d", uri.getPath(), where == null ? "" : where,
                    whereArgs != null ? Arrays.toString(whereArgs) : "", result));
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Context ctx = getContext();
        SQLiteDatabase db = databaseFor(ctx);

        // The _dont_notify flag is removed before the insert so it is never written as a column;
        // values {name:"a", _dont_notify:true} insert only name and skip the notification.
        boolean notify = true;
        if (values.containsKey("_dont_notify")) {
            notify = !values.getAsBoolean("_dont_notify");
            values.remove("_dont_notify");
        }

        String table = TableResolver.getTable(uri);
        if (table == null) {
            throw new UnknownUriException("Unknown URI: " + uri);
        }

        // With CONFLICT_REPLACE, a row that breaks a unique constraint replaces the existing row
        // instead of failing.
        long rowID = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        Uri result = ContentUris.withAppendedId(uri, rowID);
        // Observers are notified on the base URI, not on the one with the appended id.
        if (rowID > 0 && notify) ctx.getContentResolver().notifyChange(uri, null);

        Logger h = getLogger();

        if (h.isDebugEnabled()) {
            h.debug("SimpleContentProvider", String.format("I/uri:%s, values:%s, result:%d", uri.getPath(), values.toString(), rowID));
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        Log.i("SimpleContentProvider", "onCreate");
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The selection carries the tables, the where clause and the group-by; "0" marks an empty part.
        String[] parts = DbHelper.splitSelection(selection);
        // A selection that cannot be split gives callers a null cursor rather than an exception.
        if (parts == null) return null;

        SQLiteDatabase db = databaseFor(getContext());

        String tables = parts[0];
        String selection1 = parts[1];
        // Parts of {"items", "0", "0"} query the items table with no where clause and no group-by.
        selection1 = "0".equals(selection1) ? null : selection1;
        String groupBy = parts[2];
        groupBy = "0".equals(groupBy) ? null : groupBy;

        SQLiteQueryBuilder biz = null;
        Cursor result = null;
        long begin = SystemClock.uptimeMillis();

        // Only an exact upper- or lower-case " JOIN " chooses the builder; any other string goes
        // to db.query as the table name.
        if (tables.contains(" JOIN ") || tables.contains(" join ")) {
            biz = new SQLiteQueryBuilder();
            biz.setTables(tables);

            // Empty strings are turned into null as well, selectionArgs bind to the ? placeholders
            // in the selection, and no having clause is ever passed.
            result = biz.query(db, projection, selection1 != null && selection1.length() > 0 ? selection1 : null, selectionArgs, groupBy != null
                    && groupBy.length() > 0 ? groupBy : null, null, sortOrder);
        } else {
            result = db.query(tables, projection, selection1 != null && selection1.length() > 0 ? selection1 : null, selectionArgs, groupBy != null
                    && groupBy.length() > 0 ? groupBy : null, null, sortOrder);
        }

        Logger h = getLogger();

        if (h.isDebugEnabled()) {
            // The logged time covers only the query call, and the SQL text is rebuilt only for
            // join queries.
            h.debug(
                    "SimpleContentProvider",
                    "Q/tables:" + tables + ", proj:" + (projection == null ? "*" : Arrays.toString(projection)) + ", selection:"
                            + (selection1 != null ? selection1 : "") + ", selectionArgs:"
                            + (selectionArgs != null ? Arrays.toString(selectionArgs) : "") + ", sortOrder:" + (sortOrder != null ? sortOrder : "")
                            + ", groupBy:" + (groupBy != null ? groupBy : "") + ", time:" + (SystemClock.uptimeMillis() - begin) + "ms"
                            + (biz != null ? ", sql: " + biz.buildQuery(projection, selection1, selectionArgs, groupBy, null, sortOrder, null) : ""));
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        Context ctx = getContext();
        SQLiteDatabase db = databaseFor(ctx);

        // Same _dont_notify handling as insert: the flag is stripped from the values and can
        // suppress the notification.
        boolean notify = true;
        if (values.containsKey("_dont_notify")) {
            notify = !values.getAsBoolean("_dont_notify");
            values.remove("_dont_notify");
        }

        String table = TableResolver.getTable(uri);
        if (table == null) {
            throw new UnknownUriException("Unknown URI: " + uri);
        }

        int result = db.update(table, values, where, whereArgs);
        // Observers hear nothing when no row matched the where clause.
        if (result > 0 && notify) ctx.getContentResolver().notifyChange(uri, null);

        Logger h = getLogger();

        if (h.isDebugEnabled()) {
            h.debug("SimpleContentProvider", String.format("U/uri:%s, values:%s, where:%s, whereArgs: %s, result:%d", uri.getPath(), values.toString(),
                    where == null ? "" : where, whereArgs != null ? Arrays.toString(whereArgs) : "", result));
        }
        return result;
    }

    /**
     * Unchecked because it extends IllegalArgumentException; delete, insert and update throw it
     * for URIs that TableResolver maps to no table.
     */
    public static class UnknownUriException extends IllegalArgumentException {
        public UnknownUriException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Scans in operation order and returns the first failing result, or null when none fails or
     * the array is empty.
     */
    private static ContentProviderResult findFailedResult(ContentProviderResult[] results) {

        for (int i = 0, n = results.length; i < n; ++i) {
            ContentProviderResult result = results[i];

            if (result.uri != null && "-1".equals(result.uri.getLastPathSegment())) {
                return result;
            }

            if (result.count != null && result.count < 0) {
                return result;
            }
        }

        return null;
    }

    /**
     * An empty array counts as successful; callers can test applyBatch's return this way, since a
     * rolled-back batch still returns its results.
     */
    public static boolean isSuccessful(ContentProviderResult[] results) {
        ContentProviderResult result = findFailedResult(results);
        return result == null;
    }
}
