/*
 * Maps a cursor to a list of Attachment2 via CursorMapper.readLocations, with no null check of its
 * own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Attachment2;

import java.util.List;

class LocationListCursorMapper implements RowMapper<List<Attachment2>> {
    @Override
    public List<Attachment2> map(Cursor c) {
        return CursorMapper.readLocations(c);
    }
}
