/*
 * Queries and writes one owner's GroupURs rows, filtering by the ds flag, a list of gNo values, an
 * Operation scope or a cTm range. Each query starts from DbHelper.ownerClause and appends
 * conditions to the same StringBuilder while adding their values to the same list, so placeholders
 * and arguments stay in step only if both are appended together and in order. Results come back as
 * QueryLoader objects; the insert and the owner-wide delete go through DbHelper and are queued
 * when a ContentTransaction is open.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.dao.ExamDao;

import java.util.List;

/**
 * ExamDao on the GroupURs table (group members). The flag arguments ("1", "2") are matched against
 * the ds column.
 */
final class ExamDaoImpl extends ValuesBuilder implements ExamDao {

    @Override
    public QueryLoader<List<GroupMemberDetail>> queryByName(OwnerInfo owner, String flag) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // The flag value is added to args right after this, keeping it aligned with the second
        // placeholder.
        sb.append(" AND ds=?");
        args.add(flag);
        return new QueryLoader<List<GroupMemberDetail>>(TableResolver.daoUris.get(ExamDao.class), "GroupURs", null,
                sb.toString(), DbHelper.toArray(args), "_id ASC", null, "java.util.List<TblGroupURs>");
    }

    @Override
    public QueryLoader<List<GroupMemberDetail>> queryByKeys(OwnerInfo owner, String flag, String[] userIds) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        sb.append(" AND ds=?");
        args.add(flag);
        // userIds are matched against gNo: with flag "1" and userIds {"g1"} the selection is
        // "_otp=? AND ds=? AND gNo IN (?)" with args [owner type, "1", "g1"]. A null array leaves
        // an empty IN list.
        DbHelper.appendIn("gNo", userIds, sb, args);
        return new QueryLoader<List<GroupMemberDetail>>(TableResolver.daoUris.get(ExamDao.class), "GroupURs", null,
                sb.toString(), DbHelper.toArray(args), "_id ASC", null, "java.util.List<TblGroupURs>");
    }

    /**
     * The distinct group numbers of the members inside the operation's scope whose ds is flag.
     */
    @Override
    public QueryLoader<List<String>> queryNamesInRange(OwnerInfo owner, Operation op, String flag, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        // Runs before the ds condition so the scope's arguments precede the flag. For a
        // CurrentOperation with key "k", value "v" and flag "2", args become [owner type, owner
        // type, "k", "v", "2"]; an Operation of another class, or null, adds nothing.
        DbHelper.appendOperation(op, sb, args);
        sb.append(" AND ds=?");
        args.add(flag);
        // With DISTINCT gNo as the only projection, each group number appears once however many
        // members share it.
        return new QueryLoader<List<String>>(TableResolver.daoUris.get(ExamDao.class), "GroupURs", new String[]{"DISTINCT gNo"},
                sb.toString(), DbHelper.toArray(args), null, null, "STRING_LIST");
    }

    /**
     * Counts the owner's members created between the two times, both included.
     */
    @Override
    public QueryLoader<Integer> countInRange(OwnerInfo owner, String from, String to) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        sb.append(" AND cTm>=? AND cTm<=?");
        args.add(from);
        args.add(to);
        // COUNT(1) yields a single row holding the number of matching members.
        return new QueryLoader<Integer>(TableResolver.daoUris.get(ExamDao.class), "GroupURs", new String[]{"COUNT(1)"},
                sb.toString(), DbHelper.toArray(args), null, null, "COUNT_INT");
    }

    @Override
    public int deleteByOwner(OwnerInfo owner) {
        // Removes every GroupURs row of the owner; returns the count removed, or 0 when queued.
        return DbHelper.delete(TableResolver.tableUris.get("GroupURs"), "_otp=?", new String[]{owner.getOwnerType()});
    }

    @Override
    public long insert(GroupMemberDetail item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        return DbHelper.insert(TableResolver.tableUris.get("GroupURs"), cv);
    }
}
