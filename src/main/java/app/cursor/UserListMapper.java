/*
 * Maps a whole cursor to a list of UserProfile rows through CursorMapper.readContacts.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.UserProfile;

import java.util.List;

class UserListMapper implements RowMapper<List<UserProfile>> {
    @Override
    public List<UserProfile> map(final Cursor cursor) {
        return CursorMapper.readContacts(cursor);
    }
}
