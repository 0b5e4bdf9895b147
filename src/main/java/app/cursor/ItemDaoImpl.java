/*
 * Reads, inserts and deletes one owner's Attachment rows, scoping every selection by the owner
 * type in _otp. Reads select by a list of rlId values and return an unrun QueryLoader. Deletes
 * remove by rlId, by oId or by the ls value. All writes go through DbHelper and are queued,
 * reporting 0, while a ContentTransaction is open.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Attachment;
import com.lorrevia.cxiao.model.dao.ItemDao;

import java.util.List;

/**
 * ItemDao on the Attachment table. Rows are keyed by oId, belong to a feed through rlId, and ls
 * holds the cache flag.
 */
final class ItemDaoImpl extends ValuesBuilder implements ItemDao {

    @Override
    public QueryLoader<List<Attachment>> queryByFeedIds(OwnerInfo owner, String[] feedIds, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // With feedIds {"f1","f2"} the selection is "_otp=? AND rlId IN (?,?)" and args [owner
        // type, "f1", "f2"].
        DbHelper.appendIn("rlId", feedIds, sb, args);
        return new QueryLoader<List<Attachment>>(TableResolver.daoUris.get(ItemDao.class), "Attachment", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblAttachment>");
    }

    @Override
    public long insert(Attachment item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Yields the new row id, 0 when queued in a transaction, or -1 if the provider returns no
        // uri.
        return DbHelper.insert(TableResolver.tableUris.get("Attachment"), cv);
    }

    @Override
    public int deleteByFeedId(OwnerInfo owner, String feedId) {
        // Removes every attachment of the owner whose rlId equals feedId, not just one.
        return DbHelper.delete(TableResolver.tableUris.get("Attachment"), "_otp=? AND rlId=?",
                new String[]{owner.getOwnerType(), feedId});
    }

    @Override
    public int delete(OwnerInfo owner, String id) {
        return DbHelper.delete(TableResolver.tableUris.get("Attachment"), "_otp=? AND oId=?",
                new String[]{owner.getOwnerType(), id});
    }

    @Override
    public int deleteByStatus(OwnerInfo owner, String status) {
        // Removes all the owner's rows whose ls equals status, whatever their feed.
        return DbHelper.delete(TableResolver.tableUris.get("Attachment"), "_otp=? AND ls=?",
                new String[]{owner.getOwnerType(), status});
    }
}
