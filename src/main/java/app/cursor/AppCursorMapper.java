/*
 * Maps a cursor to one AppInfo via CursorMapper.readResource; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.AppInfo;

class AppCursorMapper implements RowMapper<AppInfo> {
    @Override
    public AppInfo map(Cursor c) {
        return c == null ? null : CursorMapper.readResource(c);
    }
}
