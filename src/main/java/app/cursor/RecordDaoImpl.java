/*
 * Queries, inserts and clears one owner's App rows, scoping every selection by the owner type in
 * _otp. The query returns an unrun QueryLoader; writes go through DbHelper and are queued,
 * reporting 0, while a ContentTransaction is open.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.AppInfo;
import com.lorrevia.cxiao.model.dao.RecordDao;

import java.util.List;

/**
 * RecordDao on the App table. Apps are found by their type.
 */
final class RecordDaoImpl extends ValuesBuilder implements RecordDao {

    @Override
    public QueryLoader<List<AppInfo>> query(OwnerInfo owner, String[] types) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // With types {"t1","t2"} the selection is "_otp=? AND type IN (?,?)" and args [owner type,
        // "t1", "t2"]; a null array leaves an empty IN list.
        DbHelper.appendIn("type", types, sb, args);
        // "_id ASC" returns rows in ascending row-id order.
        return new QueryLoader<List<AppInfo>>(TableResolver.daoUris.get(RecordDao.class), "App", null,
                sb.toString(), DbHelper.toArray(args), "_id ASC", null, "java.util.List<TblApp>");
    }

    @Override
    public long insert(AppInfo item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Yields the new row id, 0 when queued in a transaction, or -1 if the provider returns no
        // uri.
        return DbHelper.insert(TableResolver.tableUris.get("App"), cv);
    }

    /**
     * Like the other count* writers of this package, removes the owner's rows.
     */
    @Override
    public int countByAccount(OwnerInfo owner) {
        // The return value is the number of rows deleted, or 0 when queued, not a count of
        // remaining rows.
        return DbHelper.delete(TableResolver.tableUris.get("App"), "_otp=?", new String[]{owner.getOwnerType()});
    }
}
