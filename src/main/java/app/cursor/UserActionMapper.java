/*
 * Maps a cursor to one KeyValuePair through CursorMapper.readUserAction.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.KeyValuePair;

class UserActionMapper implements RowMapper<KeyValuePair> {
    @Override
    public KeyValuePair map(final Cursor cursor) {
        return CursorMapper.readUserAction(cursor);
    }
}
