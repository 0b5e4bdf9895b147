/*
 * Callback that converts the cursor's current row into one object.
 */
package app.cursor;

import android.database.Cursor;

public interface RowMapper<T> {
    public T map(Cursor cursor);
}
