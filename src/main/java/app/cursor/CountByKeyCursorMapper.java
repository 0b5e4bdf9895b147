/*
 * Turns a two-column cursor into a map from the string in column 0 to the int in column 1.
 */
package app.cursor;

import android.database.Cursor;

import java.util.HashMap;

public class CountByKeyCursorMapper implements RowMapper<HashMap<String, Integer>> {

    @Override
    public HashMap<String, Integer> map(Cursor cursor) {
        // A null or empty cursor yields null rather than an empty map.
        if (cursor != null && cursor.moveToFirst()) {
            HashMap<String, Integer> map= new HashMap<String, Integer>();
            do {
                String key = cursor.getString(0);
                int value = cursor.getInt(1);
                // A repeated key keeps the last row's value: rows (a,3) then (a,5) give {a=5}.
                map.put(key, value);
            } while (cursor.moveToNext());
            return map;
        }
        return null;
    }
}
