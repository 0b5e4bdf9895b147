/*
 * Maps a cursor to one ArchivedConversation row through CursorMapper.readArchivedConversation.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ArchivedConversation;

class FeedMapper implements RowMapper<ArchivedConversation> {
  @Override
  public ArchivedConversation map(final Cursor cursor) {
    return CursorMapper.readArchivedConversation(cursor);
  }
}
