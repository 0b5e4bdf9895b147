/*
 * Maps a whole cursor to a list of KeyValuePair rows through CursorMapper.readUserActions.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.KeyValuePair;

import java.util.List;

class UserActionListMapper implements RowMapper<List<KeyValuePair>> {
    @Override
    public List<KeyValuePair> map(final Cursor cursor) {
        return CursorMapper.readUserActions(cursor);
    }
}
