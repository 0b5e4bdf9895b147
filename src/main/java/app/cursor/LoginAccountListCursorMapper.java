/*
 * Maps a cursor to a list of LoginSession via CursorMapper.readLoginSessions, with no null check
 * of its own.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.LoginSession;

import java.util.List;

class LoginAccountListCursorMapper implements RowMapper<List<LoginSession>> {
    @Override
    public List<LoginSession> map(Cursor c) {
        return CursorMapper.readLoginSessions(c);
    }
}
