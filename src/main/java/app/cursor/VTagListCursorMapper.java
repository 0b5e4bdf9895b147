/*
 * Maps a whole cursor to an ArticleRecord list by handing it straight to
 * CursorMapper.readGroupSummaries.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ArticleRecord;

import java.util.List;

class VTagListCursorMapper implements RowMapper<List<ArticleRecord>> {
    @Override
    public List<ArticleRecord> map(Cursor c) {
        return CursorMapper.readGroupSummaries(c);
    }
}
