/*
 * Maps a cursor to a list of GroupMember via CursorMapper.readGroupMemberInfos, with no null check
 * of its own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.GroupMember;

import java.util.List;

class GroupCRsListCursorMapper implements RowMapper<List<GroupMember>> {
    @Override
    public List<GroupMember> map(Cursor c) {
        return CursorMapper.readGroupMemberInfos(c);
    }
}
