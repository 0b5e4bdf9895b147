/*
 * Holds the parts of one query so it can run later, either directly through load or through a
 * Callable. load picks a RowMapper by typeName from TableResolver.mappers, queries through
 * DbHelper, maps the cursor and closes it in a finally block, even when mapping throws. The
 * empty-list flag lives on the loader itself, so callable and toCallable change it for every
 * Callable already made from the same loader.
 */
package app.cursor;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryLoader<T> {
    private Uri uri;
    private String table;
    private String[] projection;
    private String selection;
    private String[] selectionArgs;
    private String sortOrder;
    private String having;
    private String typeName;

    private boolean returnEmptyList;

    /**
     * Package-private, so loaders come from the DAOs in this package.
     */
    QueryLoader(Uri uri, String table,
                String[] projection, String selection, String[] selectionArgs, String sortOrder,
                String having, String typeName) {
        this.uri = uri;
        this.table = table;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
        this.having = having;
        this.typeName = typeName;
    }

    public T load() {
        RowMapper mapper = TableResolver.mappers.get(typeName);
        // No mapper is registered for this type name
        if (mapper == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = DbHelper.query(uri, table, projection, selection, selectionArgs, sortOrder, having);
            T value = (T) mapper.map(cursor);
            // Only list type names, found by substring, get the empty ArrayList; a single-object
            // type still returns null.
            if (value == null && returnEmptyList && typeName.contains("java.util.List")) {
                value = (T) new ArrayList();
            }
            return value;
        } finally {
            DbHelper.close(cursor);
        }
    }

    public Callable<T> toCallable() {
        return callable(false);
    }

    public Callable<T> callable(boolean returnEmptyList) {
        this.returnEmptyList = returnEmptyList;
        return new QueryCallable<T>(this);
    }

    private static class QueryCallable<T> implements Callable<T> {
        private QueryLoader<T> loader;

        public QueryCallable(QueryLoader<T> loader) {
            this.loader = loader;
        }

        @Override
        public T call() throws Exception {
            return loader.load();
        }
    }
}
