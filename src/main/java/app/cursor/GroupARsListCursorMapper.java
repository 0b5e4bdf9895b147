/*
 * Maps a cursor to a list of GroupSetting via CursorMapper.readGroupSettings, with no null check
 * of its own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.GroupSetting;

import java.util.List;

class GroupARsListCursorMapper implements RowMapper<List<GroupSetting>> {
    @Override
    public List<GroupSetting> map(Cursor c) {
        return CursorMapper.readGroupSettings(c);
    }
}
