/*
 * Maps a cursor to a list of Album via CursorMapper.readPropertyValues, with no null check of its
 * own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Album;

import java.util.List;

class MTimeListCursorMapper implements RowMapper<List<Album>> {
    @Override
    public List<Album> map(Cursor c) {
        return CursorMapper.readPropertyValues(c);
    }
}
