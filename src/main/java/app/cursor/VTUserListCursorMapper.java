/*
 * Maps a whole cursor to a ChapterPayload list by handing it straight to
 * CursorMapper.readContactTags.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ChapterPayload;

import java.util.List;

class VTUserListCursorMapper implements RowMapper<List<ChapterPayload>> {
    @Override
    public List<ChapterPayload> map(Cursor c) {
        return CursorMapper.readContactTags(c);
    }
}
