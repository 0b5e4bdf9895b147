/*
 * Reads, inserts and deletes one owner's MTime rows, scoping every selection by the owner type in
 * _otp. Reads select by a list of fId values and return an unrun QueryLoader. Writes go through
 * DbHelper and are queued, reporting 0, while a ContentTransaction is open.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Album;
import com.lorrevia.cxiao.model.dao.ImageDao;

import java.util.List;

/**
 * ImageDao on the MTime table. Rows are keyed by oId and belong to a feed through fId.
 */
final class ImageDaoImpl extends ValuesBuilder implements ImageDao {

    @Override
    public QueryLoader<List<Album>> queryByFeedIds(OwnerInfo owner, String[] ids, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // With ids {"f1"} the selection is "_otp=? AND fId IN (?)" and args [owner type, "f1"]; a
        // null array leaves an empty IN list.
        DbHelper.appendIn("fId", ids, sb, args);
        return new QueryLoader<List<Album>>(TableResolver.daoUris.get(ImageDao.class), "MTime", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblMTime>");
    }

    @Override
    public long insert(Album item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Yields the new row id, 0 when queued in a transaction, or -1 if the provider returns no
        // uri.
        return DbHelper.insert(TableResolver.tableUris.get("MTime"), cv);
    }

    @Override
    public int delete(OwnerInfo owner, String id) {
        // Selects by oId within the owner, so another owner's row with the same oId is kept.
        return DbHelper.delete(TableResolver.tableUris.get("MTime"), "_otp=? AND oId=?",
                new String[]{owner.getOwnerType(), id});
    }

    @Override
    public int deleteAll(OwnerInfo owner) {
        return DbHelper.delete(TableResolver.tableUris.get("MTime"), "_otp=?", new String[]{owner.getOwnerType()});
    }
}
