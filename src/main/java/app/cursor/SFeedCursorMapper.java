/*
 * Maps a cursor to one ItemSummary by delegating to CursorMapper.readConversation.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ItemSummary;

class SFeedCursorMapper implements RowMapper<ItemSummary> {

    @Override
    public ItemSummary map(Cursor c) {
        return CursorMapper.readConversation(c);
    }
}
