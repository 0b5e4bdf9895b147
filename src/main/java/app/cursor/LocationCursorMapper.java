/*
 * Maps a cursor to one Attachment2 via CursorMapper.readLocation; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Attachment2;

class LocationCursorMapper implements RowMapper<Attachment2> {
    @Override
    public Attachment2 map(Cursor c) {
        return c == null ? null : CursorMapper.readLocation(c);
    }
}
