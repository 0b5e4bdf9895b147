/*
 * Maps a cursor to one PendingMessage via CursorMapper.readPendingMessage; a null cursor gives
 * null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.db.entity.PendingMessage;

class MessageStatusCursorMapper implements RowMapper<PendingMessage> {
    @Override
    public PendingMessage map(Cursor c) {
        return c == null ? null : CursorMapper.readPendingMessage(c);
    }
}
