/*
 * Maps a cursor to one GroupMember via CursorMapper.readGroupMemberInfo; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.GroupMember;

class GroupCRsCursorMapper implements RowMapper<GroupMember> {
    @Override
    public GroupMember map(Cursor c) {
        return c == null ? null : CursorMapper.readGroupMemberInfo(c);
    }
}
