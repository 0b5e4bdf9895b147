/*
 * Reads, inserts and deletes one owner's MessageStatus rows, scoping every selection by the owner
 * type in _otp. Queries are built by DbHelper.ownerClause and DbHelper.appendIn and handed back
 * unrun as QueryLoader objects. Writes go through DbHelper, which queues them when a
 * ContentTransaction is open on the thread and then reports 0.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Group;
import com.lorrevia.cxiao.model.dao.AlbumDao;

import java.util.List;

/**
 * AlbumDao on the MessageStatus table. Rows are keyed by uniqueid and belong to a message through
 * msgUuid.
 */
final class AlbumDaoImpl extends ValuesBuilder implements AlbumDao {

    @Override
    public QueryLoader<List<Group>> queryByMessageIds(OwnerInfo owner, String[] messageIds, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // With messageIds {"a","b"} the selection is "_otp=? AND msgUuid IN (?,?)" and the args
        // are [owner type, "a", "b"], in that order.
        DbHelper.appendIn("msgUuid", messageIds, sb, args);
        return new QueryLoader<List<Group>>(TableResolver.daoUris.get(AlbumDao.class), "MessageStatus", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblMessageStatus>");
    }

    @Override
    public long insert(Group item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Yields the new row id, 0 when the insert is queued in an open transaction, or -1 if the
        // provider returns no uri.
        return DbHelper.insert(TableResolver.tableUris.get("MessageStatus"), cv);
    }

    @Override
    public int delete(OwnerInfo owner, String uniqueId) {
        // The _otp condition keeps another owner's row with the same uniqueid in place.
        return DbHelper.delete(TableResolver.tableUris.get("MessageStatus"), "_otp=? AND uniqueid=?",
                new String[]{owner.getOwnerType(), uniqueId});
    }

    @Override
    public int deleteAll(OwnerInfo owner) {
        return DbHelper.delete(TableResolver.tableUris.get("MessageStatus"), "_otp=?",
                new String[]{owner.getOwnerType()});
    }
}
