/*
 * Maps a whole cursor to a list of ReplyMessage objects through CursorMapper.readReplyMessages.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ReplyMessage;

import java.util.List;

class CommentListCursorMapper implements RowMapper<List<ReplyMessage>> {

    @Override
    public List<ReplyMessage> map(Cursor c) {
        return CursorMapper.readReplyMessages(c);
    }
}
