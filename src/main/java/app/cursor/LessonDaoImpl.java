/*
 * Reads, inserts and deletes one owner's Location rows, scoping every selection by the owner type
 * in _otp. Reads select by a list of msgUuid values and return an unrun QueryLoader. Writes go
 * through DbHelper and are queued, reporting 0, while a ContentTransaction is open.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Attachment2;
import com.lorrevia.cxiao.model.dao.LessonDao;

import java.util.List;

/**
 * LessonDao on the Location table. Rows are keyed by uniqueid and belong to a message through msgUuid.
 */
final class LessonDaoImpl extends ValuesBuilder implements LessonDao {

    @Override
    public QueryLoader<List<Attachment2>> queryByMessageIds(OwnerInfo owner, String[] ids, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // With ids {"m1","m2"} the selection is "_otp=? AND msgUuid IN (?,?)" and args [owner
        // type, "m1", "m2"].
        DbHelper.appendIn("msgUuid", ids, sb, args);
        return new QueryLoader<List<Attachment2>>(TableResolver.daoUris.get(LessonDao.class), "Location", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblLocation>");
    }

    @Override
    public long insert(Attachment2 item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Yields the new row id, 0 when queued in a transaction, or -1 if the provider returns no
        // uri.
        return DbHelper.insert(TableResolver.tableUris.get("Location"), cv);
    }

    @Override
    public int delete(OwnerInfo owner, String id) {
        // Matches uniqueid within the owner only; the same uniqueid under another owner stays.
        return DbHelper.delete(TableResolver.tableUris.get("Location"), "_otp=? AND uniqueid=?",
                new String[]{owner.getOwnerType(), id});
    }

    @Override
    public int deleteAll(OwnerInfo owner) {
        return DbHelper.delete(TableResolver.tableUris.get("Location"), "_otp=?", new String[]{owner.getOwnerType()});
    }
}
