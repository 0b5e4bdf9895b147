/*
 * Reads, updates, inserts and deletes one owner's VTag rows, scoping every selection by the owner
 * type in _otp. Rows are selected either by rltGroupNo or by a list of uniqueId values, and reads
 * return an unrun QueryLoader. Writes go through DbHelper, so inside an open ContentTransaction
 * they are queued and report 0 instead of a row count.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ArticleRecord;
import com.lorrevia.cxiao.model.dao.ReplyDao;

import java.util.List;

/**
 * ReplyDao on the VTag table. Tags are keyed by uniqueId and belong to a group through rltGroupNo.
 */
final class ReplyDaoImpl extends ValuesBuilder implements ReplyDao {

    @Override
    public QueryLoader<List<ArticleRecord>> queryByKey(OwnerInfo owner, String groupNo, String sortOrder) {
        // The selection is written out here rather than built with DbHelper.ownerClause, but has
        // the same shape: owner type first, then groupNo.
        return new QueryLoader<List<ArticleRecord>>(TableResolver.daoUris.get(ReplyDao.class), "VTag", null,
                "_otp=? AND rltGroupNo=?", new String[]{owner.getOwnerType(), groupNo}, sortOrder, null,
                "java.util.List<TblVTag>");
    }

    @Override
    public QueryLoader<List<ArticleRecord>> queryAll(OwnerInfo owner, String[] uniqueIds, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // With uniqueIds {"u1","u2"} the selection is "_otp=? AND uniqueId IN (?,?)" and args
        // [owner type, "u1", "u2"]; a null array leaves an empty IN list.
        DbHelper.appendIn("uniqueId", uniqueIds, sb, args);
        return new QueryLoader<List<ArticleRecord>>(TableResolver.daoUris.get(ReplyDao.class), "VTag", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblVTag>");
    }

    @Override
    public int update(ArticleRecord item, OwnerInfo owner, String uniqueId) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Only the owner's row with this uniqueId is changed; returns the count updated, or 0 when
        // queued.
        return DbHelper.update(TableResolver.tableUris.get("VTag"), cv, "_otp=? AND uniqueId=?",
                new String[]{owner.getOwnerType(), uniqueId});
    }

    @Override
    public long insert(ArticleRecord item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Yields the new row id, 0 when queued in a transaction, or -1 if the provider returns no
        // uri.
        return DbHelper.insert(TableResolver.tableUris.get("VTag"), cv);
    }

    @Override
    public int removeByKey(OwnerInfo owner, String uniqueId) {
        // Another owner's tag with the same uniqueId is left in place by the _otp condition.
        return DbHelper.delete(TableResolver.tableUris.get("VTag"), "_otp=? AND uniqueId=?",
                new String[]{owner.getOwnerType(), uniqueId});
    }

    /**
     * Like the other count* writers of this package, removes the group's tags.
     */
    @Override
    public int countByKey(OwnerInfo owner, String groupNo) {
        // The return value is the number of tags deleted, or 0 when queued, not a count of
        // remaining tags.
        return DbHelper.delete(TableResolver.tableUris.get("VTag"), "_otp=? AND rltGroupNo=?",
                new String[]{owner.getOwnerType(), groupNo});
    }
}
