/*
 * Maps a cursor to one LoginSession via CursorMapper.readLoginSession; a null cursor gives null.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.LoginSession;

class LoginAccountCursorMapper implements RowMapper<LoginSession> {
    @Override
    public LoginSession map(Cursor c) {
        return c == null ? null : CursorMapper.readLoginSession(c);
    }
}
