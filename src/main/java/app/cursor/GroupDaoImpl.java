/*
 * Reads, inserts and deletes one owner's MsgUser rows, scoping every selection by the owner type
 * in _otp. Reads select by a list of fId values and return an unrun QueryLoader. Writes go through
 * DbHelper and are queued, reporting 0, while a ContentTransaction is open on the thread.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ChatMessage;
import com.lorrevia.cxiao.model.dao.GroupDao;

import java.util.List;

/**
 * GroupDao on the MsgUser table. Rows are keyed by msguniq and belong to a feed through fId.
 */
final class GroupDaoImpl extends ValuesBuilder implements GroupDao {

    @Override
    public QueryLoader<List<ChatMessage>> queryByFeedIds(OwnerInfo owner, String[] ids, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // With ids {"f1","f2"} the selection is "_otp=? AND fId IN (?,?)" and args [owner type,
        // "f1", "f2"].
        DbHelper.appendIn("fId", ids, sb, args);
        return new QueryLoader<List<ChatMessage>>(TableResolver.daoUris.get(GroupDao.class), "MsgUser", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblMsgUser>");
    }

    @Override
    public long insert(ChatMessage item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Yields the new row id, 0 when queued in a transaction, or -1 if the provider returns no
        // uri.
        return DbHelper.insert(TableResolver.tableUris.get("MsgUser"), cv);
    }

    @Override
    public int delete(OwnerInfo owner, String id) {
        // Removes at most the owner's rows with this msguniq; other owners' rows stay.
        return DbHelper.delete(TableResolver.tableUris.get("MsgUser"), "_otp=? AND msguniq=?",
                new String[]{owner.getOwnerType(), id});
    }

    @Override
    public int deleteAll(OwnerInfo owner) {
        return DbHelper.delete(TableResolver.tableUris.get("MsgUser"), "_otp=?", new String[]{owner.getOwnerType()});
    }
}
