/*
 * Maps a cursor to a single ReplyMessage by delegating to CursorMapper.readReplyMessage.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ReplyMessage;

class CommentCursorMapper implements RowMapper<ReplyMessage> {

    @Override
    public ReplyMessage map(Cursor c) {
        return CursorMapper.readReplyMessage(c);
    }
}
