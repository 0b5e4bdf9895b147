/*
 * Maps a cursor to a list of ChatMessage via CursorMapper.readChatMessages, with no null check of
 * its own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ChatMessage;

import java.util.List;

class MsgUserListCursorMapper implements RowMapper<List<ChatMessage>> {
    @Override
    public List<ChatMessage> map(Cursor c) {
        return CursorMapper.readChatMessages(c);
    }
}
