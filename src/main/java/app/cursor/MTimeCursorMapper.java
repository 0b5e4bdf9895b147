/*
 * Maps a cursor to one Album via CursorMapper.readPropertyValue; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Album;

class MTimeCursorMapper implements RowMapper<Album> {
    @Override
    public Album map(Cursor c) {
        return c == null ? null : CursorMapper.readPropertyValue(c);
    }
}
