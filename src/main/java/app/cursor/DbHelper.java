package app.cursor;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lorrevia.cxiao.model.account.OwnerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the DAOs' reads and writes to the content provider. While a ContentTransaction is open on
 * the calling thread, insert, update and delete are queued as operations of its batch and run when
 * the batch is executed; they then report 0 rows. Queries always run at once.
 */
final class DbHelper {

    // Separates the table list, the where clause and the group-by inside a query's selection
    static final String SEPARATOR = "^_";

    // Stands for an empty part of the selection
    static final String EMPTY_PART = "0";

    private DbHelper() {
    }

    private static ContentResolver resolver() {
        return AppContextHolder.getContext().getContentResolver();
    }

    /**
     * Returns the new row id, or 0 when the insert was queued in a transaction.
     */
    static long insert(Uri uri, ContentValues values) {
        ContentTransaction.Batch batch = ContentTransaction.currentBatch();
        if (batch != null) {
            batch.getOperations().add(ContentProviderOperation.newInsert(uri).withValues(values).build());
            return 0;
        }
        Uri result = resolver().insert(uri, values);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    static int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentTransaction.Batch batch = ContentTransaction.currentBatch();
        if (batch != null) {
            batch.getOperations().add(ContentProviderOperation.newUpdate(uri).withValues(values)
                    .withSelection(selection, selectionArgs).build());
            return 0;
        }
        return resolver().update(uri, values, selection, selectionArgs);
    }

    static int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentTransaction.Batch batch = ContentTransaction.currentBatch();
        if (batch != null) {
            batch.getOperations().add(ContentProviderOperation.newDelete(uri)
                    .withSelection(selection, selectionArgs).build());
            return 0;
        }
        return resolver().delete(uri, selection, selectionArgs);
    }

    /**
     * The provider reads the tables and the group-by from the selection, so they travel there as
     * "tables^_where^_groupBy".
     */
    static Cursor query(Uri uri, String table, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder, String groupBy) {
        return resolver().query(uri, projection, joinSelection(table, selection, groupBy), selectionArgs, sortOrder);
    }

    static String joinSelection(String table, String selection, String groupBy) {
        return table + SEPARATOR + (isEmpty(selection) ? EMPTY_PART : selection)
                + SEPARATOR + (isEmpty(groupBy) ? EMPTY_PART : groupBy);
    }

    /**
     * Splits a selection built by joinSelection into {tables, where, groupBy}. Returns null when
     * the selection was not built that way.
     */
    static String[] splitSelection(String selection) {
        if (selection == null) return null;
        int first = selection.indexOf(SEPARATOR);
        if (first < 1) return null;
        int last = selection.lastIndexOf(SEPARATOR);
        if (last == first) return null;
        return new String[]{
                selection.substring(0, first),
                selection.substring(first + SEPARATOR.length(), last),
                selection.substring(last + SEPARATOR.length())};
    }

    static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Appends "column IN (?,...)" (or NOT IN) joined by AND, and adds the values to args.
     */
    static void appendArgs(String column, boolean not, String[] values, StringBuilder sb, List<String> args) {
        if (sb.length() > 0) sb.append(" AND ");
        sb.append(column).append(not ? " NOT IN (" : " IN (");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append(',');
            sb.append('?');
            args.add(values[i]);
        }
        sb.append(')');
    }

    static void appendInClause(String column, boolean not, String[] values, StringBuilder sb, List<String> args) {
        appendArgs(column, not, values, sb, args);
    }

    /**
     * Appends the where clause of an Operation made by OperationFactory. Any other Operation adds
     * nothing.
     */
    static void appendOperation(Operation op, StringBuilder sb, List<String> args) {
        if (op instanceof CurrentOperation) {
            ((CurrentOperation) op).appendTo(sb, args);
        } else if (op instanceof OtherOperation) {
            ((OtherOperation) op).appendTo(sb, args);
        }
    }

    /**
     * Starts a where clause with the owner's rows, "_otp=?".
     */
    static StringBuilder ownerClause(OwnerInfo owner, List<String> args) {
        StringBuilder sb = new StringBuilder(100);
        sb.append("_otp=?");
        args.add(owner.getOwnerType());
        return sb;
    }

    /**
     * Appends "column IN (...)". A null array is taken as empty, which matches no row.
     */
    static void appendIn(String column, String[] values, StringBuilder sb, List<String> args) {
        appendArgs(column, false, values != null ? values : new String[0], sb, args);
    }

    static String[] toArray(List<String> args) {
        return args.toArray(new String[args.size()]);
    }

    static List<String> newArgs() {
        return new ArrayList<String>();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
