/*
 * Inserts, updates and finds UserProfile rows of the "User" table. Writes go through
 * ValuesWriter.putContactInfo and DbHelper, and reads go through a QueryLoader on the URI
 * TableResolver registers for TokenDao. Rows are matched on oId alone, with no _otp owner-type
 * filter like the one in the Favor and Feed DAOs.
 */
package app.cursor;

import android.content.ContentValues;
import android.net.Uri;

import com.lorrevia.cxiao.model.content.UserProfile;
import com.lorrevia.cxiao.model.dao.TokenDao;

final class UserDao extends ValuesBuilder implements TokenDao {
    @Override
    public long insert(final UserProfile contactInfo) {
        ContentValues values = createValues();
        ValuesWriter.putContactInfo(contactInfo, values);
        return DbHelper.insert(TableResolver.tableUris.get("User"), values);
    }

    @Override
    public int updateByKey(final UserProfile contactInfo, final String key) {
        final String[] _args = new String[] { key };
        ContentValues values = createValues();
        ValuesWriter.putContactInfo(contactInfo, values);
        // Every value that putContactInfo wrote is sent, and every row whose oId equals key
        // receives it.
        return DbHelper.update(TableResolver.tableUris.get("User"), values, "oId=?", _args);
    }

    @Override
    public QueryLoader<UserProfile> findByValue(final String value) {
        String[] args = new String[] { value };
        Uri uri = TableResolver.classUris.get(TokenDao.class);
        return new QueryLoader<UserProfile>(uri, "User", null, "oId=?", args, null, null, "TblUser");
    }
}
