/*
 * Maps a cursor to a list of Attachment via CursorMapper.readAttachments, with no null check of
 * its own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Attachment;

import java.util.List;

class AttachmentListCursorMapper implements RowMapper<List<Attachment>> {
    @Override
    public List<Attachment> map(Cursor c) {
        return CursorMapper.readAttachments(c);
    }
}
