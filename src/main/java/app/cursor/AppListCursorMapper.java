/*
 * Maps a cursor to a list of AppInfo via CursorMapper.readResources, with no null check of its
 * own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.AppInfo;

import java.util.List;

class AppListCursorMapper implements RowMapper<List<AppInfo>> {
    @Override
    public List<AppInfo> map(Cursor c) {
        return CursorMapper.readResources(c);
    }
}
