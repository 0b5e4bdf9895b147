package app.cursor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the first column of every row as a string. Returns null for a null or empty cursor.
 */
public class StringListCursorMapper implements RowMapper<List<String>> {
    @Override
    public List<String> map(Cursor c) {
        if (c != null && c.moveToFirst()) {
            List<String> list = new ArrayList<String>(c.getCount());
            do {
                list.add(c.getString(0));
            } while (c.moveToNext());
            return list;
        }
        return null;
    }
}
