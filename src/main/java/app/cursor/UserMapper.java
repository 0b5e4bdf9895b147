/*
 * Maps a cursor to one UserProfile through CursorMapper.readContact.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.UserProfile;

class UserMapper implements RowMapper<UserProfile> {
    @Override
    public UserProfile map(final Cursor cursor) {
        return CursorMapper.readContact(cursor);
    }
}
