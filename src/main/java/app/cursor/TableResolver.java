package app.cursor;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

import java.util.HashMap;

/**
 * Lookup tables filled once by UriRegistry.register: the content URI of each table, the matcher
 * that turns a URI back into its table, the database URI of each DAO interface and the row
 * mappers by type name.
 */
final class TableResolver {

    private TableResolver() {
    }

    // Table name -> content URI used for insert, update and delete
    static final HashMap<String, Uri> tableUris = new HashMap<String, Uri>();

    // DAO interface -> URI its queries are sent to
    static final HashMap<Class<?>, Uri> daoUris = new HashMap<Class<?>, Uri>();

    // Some DAOs read the same map under this name
    static final HashMap<Class<?>, Uri> classUris = daoUris;

    // Type name ("TblFeed", "java.util.List<TblFeed>", "COUNT_INT", ...) -> row mapper
    static final HashMap<String, RowMapper> mappers = new HashMap<String, RowMapper>();

    static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static final TableNames tableNames = new TableNames();

    private static int lastCode;

    static synchronized int nextCode() {
        return ++lastCode;
    }

    /**
     * Returns the table a content URI stands for, or null when the URI was never registered.
     */
    static String getTable(Uri uri) {
        int code = matcher.match(uri);
        if (code == UriMatcher.NO_MATCH) return null;
        return tableNames.get(code);
    }

    // Matcher code -> table name
    static final class TableNames {
        private final SparseArray<String> names = new SparseArray<String>();

        synchronized void register(int code, String table) {
            names.put(code, table);
        }

        synchronized String get(int code) {
            return names.get(code);
        }
    }
}
