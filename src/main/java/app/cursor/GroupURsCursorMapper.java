/*
 * Maps a cursor to one GroupMemberDetail via CursorMapper.readGroupMemberDetail; a null cursor
 * gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.GroupMemberDetail;

class GroupURsCursorMapper implements RowMapper<GroupMemberDetail> {
    @Override
    public GroupMemberDetail map(Cursor c) {
        return c == null ? null : CursorMapper.readGroupMemberDetail(c);
    }
}
