/*
 * Maps a cursor to one ItemDetail via CursorMapper.readGroupCard; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ItemDetail;

class PmCursorMapper implements RowMapper<ItemDetail> {
    @Override
    public ItemDetail map(Cursor c) {
        return c == null ? null : CursorMapper.readGroupCard(c);
    }
}
