/*
 * Stores and reads ArchivedConversation rows in the SFeed table, with each selection scoped by the
 * owner's type in _otp and, where an id is given, by oId. Writes use the SFeed URI from
 * TableResolver.tableUris and ContentValues from createValues. Reads return QueryLoader objects
 * against the FileDao URI from TableResolver.daoUris, which run only when the caller loads them.
 */
package app.cursor;

import android.content.ContentValues;
import android.net.Uri;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.FileDao;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.ItemSummary;

import java.util.ArrayList;
import java.util.List;

final class FeedDao extends ValuesBuilder implements FileDao {

    @Override
    public long insert(ArchivedConversation item) {
        // Within an active batch this is the batch's cleared, shared ContentValues.
        ContentValues cv = createValues();
        app.cursor.ValuesWriter.putConversationRecord(item, cv);
        long ret = DbHelper.insert(TableResolver.tableUris.get("SFeed"), cv);
        return ret;
    }

    /**
     * Nothing is queried yet; the TblSFeed type name selects the mapper on load, and no sort order
     * is applied.
     */
    @Override
    public QueryLoader<ArchivedConversation> queryById(OwnerInfo owner, String recordId) {
        String selection = "_otp=? AND oId=?";
        String[] selectionArgs = new String[]{owner.getOwnerType(), recordId};
        Uri uri = TableResolver.daoUris.get(FileDao.class);
        QueryLoader<ArchivedConversation> loader = new QueryLoader<ArchivedConversation>(uri, "SFeed",
                null, selection, selectionArgs, null, null, "TblSFeed");
        return loader;
    }

    /**
     * Works as an update of rows matching the owner type and oId, returning DbHelper.update's
     * count.
     */
    @Override
    public int replace(ArchivedConversation item, OwnerInfo owner, String id) {
        final String _id = id;
        String selection = "_otp=? AND oId=?";
        String[] selectionArgs = new String[]{owner.getOwnerType(), _id};
        ContentValues cv = createValues();
        app.cursor.ValuesWriter.putConversationRecord(item, cv);
        final Uri uri = TableResolver.tableUris.get("SFeed");
        int ret = DbHelper.update(uri, cv, selection, selectionArgs);
        return ret;
    }

    /**
     * Removes rows of this owner type whose oId equals recordId.
     */
    @Override
    public int delete(OwnerInfo owner, String recordId) {
        String selection = "_otp=? AND oId=?";
        String[] selectionArgs = new String[]{owner.getOwnerType(), recordId};
        final Uri uri = TableResolver.tableUris.get("SFeed");
        return DbHelper.delete(uri, selection, selectionArgs);
    }

    @Override
    public int count(OwnerInfo owner) {
        String selection = "_otp=?";
        String[] selectionArgs = new String[]{owner.getOwnerType()};
        final Uri uri = TableResolver.tableUris.get("SFeed");
        return DbHelper.delete(uri, selection, selectionArgs);
    }

    /**
     * Matches only the given oIds; a null or empty ids array returns null instead of a loader.
     */
    @Override
    public QueryLoader<List<ItemSummary>> queryAll(OwnerInfo owner, String[] ids, String sortOrder) {
        final String ownerType = owner.getOwnerType();
        StringBuilder sb = new StringBuilder(100);
        List<String> argList = new ArrayList<String>();
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
        sb.append("_otp");
        sb.append('=');
        sb.append('?');
        argList.add(ownerType);
        QueryLoader<List<ItemSummary>> loader = null;

        if (ids != null && ids.length > 0) {
            // appendArgs extends the builder and argument list with the oId condition for ids.
            DbHelper.appendArgs("oId", false, ids, sb, argList);
            String selection = sb != null ? sb.toString() : null;
            String[] selectionArgs = argList != null ? argList.toArray(new String[argList.size()]) : null;
            Uri uri = TableResolver.daoUris.get(FileDao.class);
            loader = new QueryLoader<List<ItemSummary>>(uri, "SFeed", null,
                    selection, selectionArgs, sortOrder, null, "java.util.List<TblSFeed>");
            if (argList != null) {
                argList.clear();
            }
        }
        return loader;
    }
}
