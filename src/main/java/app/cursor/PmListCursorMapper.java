/*
 * Maps a cursor to a list of ItemDetail via CursorMapper.readGroupCards, with no null check of its
 * own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ItemDetail;

import java.util.List;

class PmListCursorMapper implements RowMapper<List<ItemDetail>> {
    @Override
    public List<ItemDetail> map(Cursor c) {
        return CursorMapper.readGroupCards(c);
    }
}
