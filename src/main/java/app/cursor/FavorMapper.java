/*
 * Maps a cursor to one Clazz through CursorMapper.readMemberRecord.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Clazz;

class FavorMapper implements RowMapper<Clazz> {
    @Override
    public Clazz map(final Cursor cursor) {
        return CursorMapper.readMemberRecord(cursor);
    }
}
