/*
 * Maps a whole cursor to a list of Clazz rows through CursorMapper.readMemberRecords.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Clazz;

import java.util.List;

class FavorListMapper implements RowMapper<List<Clazz>> {
    @Override
    public List<Clazz> map(final Cursor cursor) {
        return CursorMapper.readMemberRecords(cursor);
    }
}
