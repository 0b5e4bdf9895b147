/*
 * Maps a cursor to one Exam via CursorMapper.readOrganization; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Exam;

class GroupsCursorMapper implements RowMapper<Exam> {
    @Override
    public Exam map(Cursor c) {
        return c == null ? null : CursorMapper.readOrganization(c);
    }
}
