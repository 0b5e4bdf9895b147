/*
 * Reads and writes LoginAccount rows by login state or by user id. None of its selections include
 * _otp, so unlike the other DAOs here it is not scoped to an owner. Writes go through DbHelper and
 * are queued, reporting 0, while a ContentTransaction is open on the thread.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.LoginSession;
import com.lorrevia.cxiao.model.dao.BadgeDao;

import java.util.List;

/**
 * BadgeDao on the LoginAccount table of the main database. The autoLogin column holds the login
 * state: 2 marks the account that is logged in.
 */
final class BadgeDaoImpl extends ValuesBuilder implements BadgeDao {

    @Override
    public QueryLoader<LoginSession> findByKey(String state) {
        // _id DESC returns the matching row with the highest _id first.
        return new QueryLoader<LoginSession>(TableResolver.daoUris.get(BadgeDao.class), "LoginAccount", null,
                "autoLogin=?", new String[]{state}, "_id DESC", null, "TblLoginAccount");
    }

    @Override
    public long insert(LoginSession item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        return DbHelper.insert(TableResolver.tableUris.get("LoginAccount"), cv);
    }

    @Override
    public int updateByKey(LoginSession item, String userId) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Only rows whose uId equals userId are changed; the result is the count of updated rows,
        // or 0 when queued.
        return DbHelper.update(TableResolver.tableUris.get("LoginAccount"), cv, "uId=?", new String[]{userId});
    }

    @Override
    public int updateAll(LoginSession item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // A null selection and null args make the update apply to every LoginAccount row.
        return DbHelper.update(TableResolver.tableUris.get("LoginAccount"), cv, null, null);
    }
}
