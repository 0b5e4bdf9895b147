/*
 * Maps a cursor to one ArticleRecord through CursorMapper.readGroupSummary, or null when the
 * cursor is null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ArticleRecord;

class VTagCursorMapper implements RowMapper<ArticleRecord> {
    @Override
    public ArticleRecord map(Cursor c) {
        return c == null ? null : CursorMapper.readGroupSummary(c);
    }
}
