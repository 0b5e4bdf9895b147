/*
 * Reads the first row's first column as an int, returning 0 for a null or empty cursor.
 */
package app.cursor;

import android.database.Cursor;

public class IntegerCursorReader implements RowMapper<Integer> {
    @Override
    public Integer map(Cursor c) {
        if (c != null && c.moveToFirst()) return c.getInt(0);
        return 0;
    }
}
