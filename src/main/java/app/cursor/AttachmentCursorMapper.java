/*
 * Maps a cursor to one Attachment via CursorMapper.readAttachment; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Attachment;

class AttachmentCursorMapper implements RowMapper<Attachment> {
    @Override
    public Attachment map(Cursor c) {
        return c == null ? null : CursorMapper.readAttachment(c);
    }
}
