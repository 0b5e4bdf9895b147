/*
 * Maps a cursor to one ChapterPayload through CursorMapper.readContactTag, or null when the cursor
 * is null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.ChapterPayload;

class VTUserCursorMapper implements RowMapper<ChapterPayload> {
    @Override
    public ChapterPayload map(Cursor c) {
        return c == null ? null : CursorMapper.readContactTag(c);
    }
}
