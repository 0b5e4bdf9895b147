/*
 * Maps a cursor to a list of GroupMemberDetail via CursorMapper.readGroupMemberDetails, with no
 * null check of its own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.GroupMemberDetail;

import java.util.List;

class GroupURsListCursorMapper implements RowMapper<List<GroupMemberDetail>> {
    @Override
    public List<GroupMemberDetail> map(Cursor c) {
        return CursorMapper.readGroupMemberDetails(c);
    }
}
