/*
 * Stores and reads ReplyMessage rows in the Comment table, with every selection scoped by the
 * owner's type in the _otp column. Writes go to the Comment URI from TableResolver.tableUris,
 * using ContentValues from createValues, which reuses and clears the active batch's values when a
 * ContentTransaction batch is open. Reads are not run here: the query methods build a QueryLoader
 * against the TaskDao URI from TableResolver.daoUris, and the caller runs it later through load or
 * a Callable.
 */
package app.cursor;

import android.content.ContentValues;
import android.net.Uri;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.dao.TaskDao;
import com.lorrevia.cxiao.model.content.ReplyMessage;

import java.util.ArrayList;
import java.util.List;

final class CommentDao extends ValuesBuilder implements TaskDao {

    @Override
    public long insert(ReplyMessage item) {
        // Inside a batch this is the batch's shared ContentValues, cleared first, so it must be
        // filled and used before the next createValues call.
        ContentValues cv = createValues();
        app.cursor.ValuesWriter.putReplyMessage(item, cv);
        long ret = DbHelper.insert(TableResolver.tableUris.get("Comment"), cv);
        return ret;
    }

    /**
     * Removes every row of this owner type whose pId equals parentId and returns the count
     * DbHelper.delete reports.
     */
    @Override
    public int deleteReplies(OwnerInfo owner, String parentId) {
        final String _parentId = parentId;
        String selection = "_otp=? AND pId=?";
        String[] selectionArgs = new String[]{owner.getOwnerType(), _parentId};
        final Uri uri = TableResolver.tableUris.get("Comment");
        return DbHelper.delete(uri, selection, selectionArgs);
    }

    /**
     * Matches on oId, the column replace and queryByIds also use, so rows that carry taskId only
     * in pId are not removed.
     */
    @Override
    public int delete(OwnerInfo owner, String taskId) {
        final String _taskId = taskId;
        String selection = "_otp=? AND oId=?";
        String[] selectionArgs = new String[]{owner.getOwnerType(), _taskId};
        final Uri uri = TableResolver.tableUris.get("Comment");
        return DbHelper.delete(uri, selection, selectionArgs);
    }

    /**
     * Goes through DbHelper.update, not insert, overwriting rows that match the owner type and oId
     * with the fields ValuesWriter puts from item.
     */
    @Override
    public int replace(ReplyMessage item, OwnerInfo owner, String id) {
        final String _id = id;
        String selection = "_otp=? AND oId=?";
        String[] selectionArgs = new String[]{owner.getOwnerType(), _id};
        ContentValues cv = createValues();
        app.cursor.ValuesWriter.putReplyMessage(item, cv);
        final Uri uri = TableResolver.tableUris.get("Comment");
        int ret = DbHelper.update(uri, cv, selection, selectionArgs);
        return ret;
    }

    /**
     * Clears every Comment row for this owner type, whatever its ids.
     */
    @Override
    public int deleteAll(OwnerInfo owner) {
        String selection = "_otp=?";
        String[] selectionArgs = new String[]{owner.getOwnerType()};
        final Uri uri = TableResolver.tableUris.get("Comment");
        return DbHelper.delete(uri, selection, selectionArgs);
    }

    /**
     * Removes all rows for this owner type with the given fId; pId is not checked, so replies go
     * too.
     */
    @Override
    public int deleteByFeedId(OwnerInfo owner, String ownerId) {
        String selection = "_otp=? AND fId=?";
        String[] selectionArgs = new String[]{owner.getOwnerType(), ownerId};
        final Uri uri = TableResolver.tableUris.get("Comment");
        return DbHelper.delete(uri, selection, selectionArgs);
    }
    
    /**
     * Builds a loader for rows whose pId is among ids.
     */
    @Override
    public QueryLoader<List<ReplyMessage>> queryByParentIds(OwnerInfo owner, String[] ids, String sortOrder) {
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
        QueryLoader<List<ReplyMessage>> loader = null;
    
        // With no ids no selection is built and null is returned, so callers must treat null as
        // nothing to load rather than calling load on it.
        if (ids != null && ids.length > 0) {
            // appendArgs receives the column, the ids, the builder and the argument list; the
            // builder and list afterwards become the selection and its arguments.
            DbHelper.appendArgs("pId", false, ids, sb, argList);
            String selection = sb != null ? sb.toString() : null;
            String[] selectionArgs = argList != null ? argList.toArray(new String[argList.size()]) : null;
            Uri uri = TableResolver.daoUris.get(TaskDao.class);
            // The type-name string is the key QueryLoader.load uses to pick a RowMapper from
            // TableResolver.mappers; with no mapper for it, load returns null.
            loader = new QueryLoader<List<ReplyMessage>>(uri, "Comment", null,
                    selection, selectionArgs, sortOrder, null, "java.util.List<TblComment>");
            // The list can be cleared because toArray has already copied its strings into
            // selectionArgs.
            if (argList != null) {
                argList.clear();
            }
        }
        return loader;
    }

    /**
     * Same construction as queryByParentIds, but the ids are matched against oId.
     */
    @Override
    public QueryLoader<List<ReplyMessage>> queryByIds(OwnerInfo owner, String[] ids, String sortOrder) {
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
        QueryLoader<List<ReplyMessage>> loader = null;
    
        if (ids != null && ids.length > 0) {
            DbHelper.appendArgs("oId", false, ids, sb, argList);
            String selection = sb != null ? sb.toString() : null;
            String[] selectionArgs = argList != null ? argList.toArray(new String[argList.size()]) : null;
            Uri uri = TableResolver.daoUris.get(TaskDao.class);
            loader = new QueryLoader<List<ReplyMessage>>(uri, "Comment", null,
                    selection, selectionArgs, sortOrder, null, "java.util.List<TblComment>");
            if (argList != null) {
                argList.clear();
            }
        }
        return loader;
    }

    /**
     * Same construction, matching ids against fId and then keeping only rows without a parent.
     */
    @Override
    public QueryLoader<List<ReplyMessage>> queryByFeedIds(OwnerInfo owner, String[] ids, String sortOrder) {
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
        QueryLoader<List<ReplyMessage>> loader = null;
    
        if (ids != null && ids.length > 0) {
            DbHelper.appendArgs("fId", false, ids, sb, argList);
            sb.append(" AND ");
            // Treats null and empty pId alike, so replies under the feed are left out; for owner
            // type t and ids {f1}, the selection starts with _otp=?, then the fId part, then this
            // clause, and its arguments begin with t.
            sb.append("(pId IS NULL OR pId='')");
            String selection = sb != null ? sb.toString() : null;
            String[] selectionArgs = argList != null ? argList.toArray(new String[argList.size()]) : null;
            Uri uri = TableResolver.daoUris.get(TaskDao.class);
            loader = new QueryLoader<List<ReplyMessage>>(uri, "Comment", null,
                    selection, selectionArgs, sortOrder, null, "java.util.List<TblComment>");
            if (argList != null) {
                argList.clear();
            }
        }
        return loader;
    }
}
