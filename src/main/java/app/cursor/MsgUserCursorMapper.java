/*
 * Maps a cursor to one ChatMessage via CursorMapper.readChatMessage; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ChatMessage;

class MsgUserCursorMapper implements RowMapper<ChatMessage> {
    @Override
    public ChatMessage map(Cursor c) {
        return c == null ? null : CursorMapper.readChatMessage(c);
    }
}
