/*
 * Maps a cursor to a list of ArchivedConversation via CursorMapper.readArchivedConversations, with
 * no null check of its own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ArchivedConversation;

import java.util.List;

class FeedListMapper implements RowMapper<List<ArchivedConversation>> {
    @Override
    public List<ArchivedConversation> map(final Cursor cursor) {
        return CursorMapper.readArchivedConversations(cursor);
    }
}
