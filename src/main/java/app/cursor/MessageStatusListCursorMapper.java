/*
 * Maps a cursor to a list of PendingMessage via CursorMapper.readPendingMessages, with no null
 * check of its own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.db.entity.PendingMessage;

import java.util.List;

class MessageStatusListCursorMapper implements RowMapper<List<PendingMessage>> {
    @Override
    public List<PendingMessage> map(Cursor c) {
        return CursorMapper.readPendingMessages(c);
    }
}
