/*
 * Maps a cursor to one GroupSetting via CursorMapper.readGroupSetting; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.GroupSetting;

class GroupARsCursorMapper implements RowMapper<GroupSetting> {
    @Override
    public GroupSetting map(Cursor c) {
        return c == null ? null : CursorMapper.readGroupSetting(c);
    }
}
