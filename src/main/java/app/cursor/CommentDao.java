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
        ContentValues cv = createValues();
        app.cursor.ValuesWriter.putReplyMessage(item, cv);
        long ret = DbHelper.insert(TableResolver.tableUris.get("Comment"), cv);
        return ret;
    }

    @Override
    public int deleteByKey(OwnerInfo owner, String parentId) {
        final String _parentId = parentId;
        String selection = "";
        String[] selectionArgs = new String[]{owner.getOwnerType(), _parentId};
        final Uri uri = TableResolver.tableUris.get("Comment");
        return DbHelper.delete(uri, selection, selectionArgs);
    }

    @Override
    public int delete(OwnerInfo owner, String taskId) {
        final String _taskId = taskId;
        String selection = "";
        String[] selectionArgs = new String[]{owner.getOwnerType(), _taskId};
        final Uri uri = TableResolver.tableUris.get("Comment");
        return DbHelper.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(ReplyMessage item, OwnerInfo owner, String id) {
        final String _id = id;
        String selection = "";
        String[] selectionArgs = new String[]{owner.getOwnerType(), _id};
        ContentValues cv = createValues();
        app.cursor.ValuesWriter.putReplyMessage(item, cv);
        final Uri uri = TableResolver.tableUris.get("Comment");
        int ret = DbHelper.update(uri, cv, selection, selectionArgs);
        return ret;
    }

    @Override
    public int count(OwnerInfo owner) {
        String selection = "";
        String[] selectionArgs = new String[]{owner.getOwnerType()};
        final Uri uri = TableResolver.tableUris.get("Comment");
        return DbHelper.delete(uri, selection, selectionArgs);
    }

    @Override
    public int countByKey(OwnerInfo owner, String ownerId) {
        String selection = "";
        String[] selectionArgs = new String[]{owner.getOwnerType(), ownerId};
        final Uri uri = TableResolver.tableUris.get("Comment");
        return DbHelper.delete(uri, selection, selectionArgs);
    }
    
    @Override
    public QueryLoader<List<ReplyMessage>> queryAll(OwnerInfo owner, String[] ids, String sortOrder) {
        final String ownerType = owner.getOwnerType();
        StringBuilder sb = new StringBuilder(100);
        List<String> argList = new ArrayList<String>();
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
        sb.append("");
        sb.append('=');
        sb.append('?');
        argList.add(ownerType);
        QueryLoader<List<ReplyMessage>> loader = null;
    
        if (ids != null && ids.length > 0) {
            DbHelper.appendArgs("", false, ids, sb, argList);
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

    @Override
    public QueryLoader<List<ReplyMessage>> queryByIds(OwnerInfo owner, String[] ids, String sortOrder) {
        final String ownerType = owner.getOwnerType();
        StringBuilder sb = new StringBuilder(100);
        List<String> argList = new ArrayList<String>();
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
        sb.append("");
        sb.append('=');
        sb.append('?');
        argList.add(ownerType);
        QueryLoader<List<ReplyMessage>> loader = null;
    
        if (ids != null && ids.length > 0) {
            DbHelper.appendArgs("", false, ids, sb, argList);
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

    @Override
    public QueryLoader<List<ReplyMessage>> queryPage(OwnerInfo owner, String[] ids, String sortOrder) {
        final String ownerType = owner.getOwnerType();
        StringBuilder sb = new StringBuilder(100);
        List<String> argList = new ArrayList<String>();
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
        sb.append("");
        sb.append('=');
        sb.append('?');
        argList.add(ownerType);
        QueryLoader<List<ReplyMessage>> loader = null;
    
        if (ids != null && ids.length > 0) {
            DbHelper.appendArgs("", false, ids, sb, argList);
            sb.append(" AND ");
            sb.append("");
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
