/*
 * Maps a cursor to a list of ItemSummary objects via CursorMapper.readConversations.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ItemSummary;

import java.util.List;

class SFeedListCursorMapper implements RowMapper<List<ItemSummary>> {

    @Override
    public List<ItemSummary> map(Cursor c) {
        return CursorMapper.readConversations(c);
    }
}
