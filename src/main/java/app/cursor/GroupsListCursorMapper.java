/*
 * Maps a cursor to a list of Exam via CursorMapper.readOrganizations, with no null check of its
 * own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.Exam;

import java.util.List;

class GroupsListCursorMapper implements RowMapper<List<Exam>> {
    @Override
    public List<Exam> map(Cursor c) {
        return CursorMapper.readOrganizations(c);
    }
}
