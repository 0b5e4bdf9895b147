/*
 * Builds loaders and runs writes for the Groups table, always scoped to the owner's type through
 * the _otp column. Each list query gets a selection builder and argument list from
 * DbHelper.ownerClause and appends more conditions whose arguments go into the same list. It then
 * hands both to listLoader or columnLoader. Queries use the URI registered for SubjectDao, and
 * writes use the table's content URI.
 */
package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.dao.SubjectDao;

import java.util.List;

/**
 * SubjectDao on the Groups table. Groups are keyed by gNo and point to their parent through pId.
 * An Operation from OperationFactory narrows a query to one group and its children.
 */
final class SubjectDaoImpl extends ValuesBuilder implements SubjectDao {

    /**
     * The "java.util.List<TblGroups>" type name picks the row mapper that yields Exam lists. args
     * becomes an array here, so anything added to it later is not bound.
     */
    private static QueryLoader<List<Exam>> listLoader(StringBuilder sb, List<String> args, String sortOrder) {
        return new QueryLoader<List<Exam>>(TableResolver.daoUris.get(SubjectDao.class), "Groups", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblGroups>");
    }

    /**
     * Projects only one column and asks for the "STRING_LIST" mapping, so the result is one string
     * per matching row.
     */
    private static QueryLoader<List<String>> columnLoader(String column, StringBuilder sb, List<String> args, String sortOrder) {
        return new QueryLoader<List<String>>(TableResolver.daoUris.get(SubjectDao.class), "Groups", new String[]{column},
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "STRING_LIST");
    }

    @Override
    public QueryLoader<List<Exam>> queryAll(OwnerInfo owner, String[] groupNos) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendIn("gNo", groupNos, sb, args);
        // The sort is fixed to _id order here, while the other list queries take the caller's.
        return listLoader(sb, args, "_id ASC");
    }

    @Override
    public QueryLoader<List<Exam>> queryBy(OwnerInfo owner, Operation op, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendOperation(op, sb, args);
        return listLoader(sb, args, sortOrder);
    }

    @Override
    public QueryLoader<List<String>> queryIds(OwnerInfo owner, Operation op, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendOperation(op, sb, args);
        // Same selection as queryBy, but it projects gNo, so the list holds group numbers;
        // queryLabels differs only by projecting name.
        return columnLoader("gNo", sb, args, sortOrder);
    }

    @Override
    public QueryLoader<List<String>> queryLabels(OwnerInfo owner, Operation op, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendOperation(op, sb, args);
        return columnLoader("name", sb, args, sortOrder);
    }

    @Override
    public QueryLoader<List<Exam>> querySelection(OwnerInfo owner, Operation op, String sortOrder) {
        return queryBy(owner, op, sortOrder);
    }

    @Override
    public long insert(Exam item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        return DbHelper.insert(TableResolver.tableUris.get("Groups"), cv);
    }

    @Override
    public int deleteByKey(OwnerInfo owner, String groupNo) {
        // Arguments follow the placeholders: owner type, then group number.
        return DbHelper.delete(TableResolver.tableUris.get("Groups"), "_otp=? AND gNo=?",
                new String[]{owner.getOwnerType(), groupNo});
    }

    @Override
    public QueryLoader<Exam> findByKey(OwnerInfo owner, String groupNo) {
        // "TblGroups" without the List wrapper asks for a single Exam instead of a list.
        return new QueryLoader<Exam>(TableResolver.daoUris.get(SubjectDao.class), "Groups", null,
                "_otp=? AND gNo=?", new String[]{owner.getOwnerType(), groupNo}, null, null, "TblGroups");
    }

    /**
     * The operation's groups of the school schoolId (GroupListCacheTask passes the school id that
     * SendToGroupFragment got from the publish form).
     */
    @Override
    public QueryLoader<List<Exam>> queryRange(OwnerInfo owner, Operation op, String schoolId, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendOperation(op, sb, args);
        // The single school id is wrapped in an array so it can go through the same appendIn call
        // used for lists.
        DbHelper.appendIn("sId", new String[]{schoolId}, sb, args);
        return listLoader(sb, args, sortOrder);
    }

    @Override
    public QueryLoader<List<Exam>> queryByKey(OwnerInfo owner, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        return listLoader(sb, args, sortOrder);
    }

    @Override
    public int deleteByOwner(OwnerInfo owner) {
        return DbHelper.delete(TableResolver.tableUris.get("Groups"), "_otp=?", new String[]{owner.getOwnerType()});
    }

    @Override
    public int update(Exam item, OwnerInfo owner, String groupNo) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        // Every value ValuesWriter puts from item overwrites the matching rows; the result is the
        // updated row count.
        return DbHelper.update(TableResolver.tableUris.get("Groups"), cv, "_otp=? AND gNo=?",
                new String[]{owner.getOwnerType(), groupNo});
    }

    /**
     * The groups named by keys, as group numbers or school ids, whose type is tag or that offer
     * the app tag for publishing: IdListQueryMapper passes group numbers and a group type,
     * GroupListByTeamLoader a school id and an app type (not an order).
     */
    @Override
    public QueryLoader<List<Exam>> queryOrdered(OwnerInfo owner, String[] keys, String tag) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        StringBuilder byNo = new StringBuilder();
        StringBuilder bySchool = new StringBuilder();
        // Both IN lists take the same keys and push their arguments in this order, gNo values
        // before sId values. That matches the order in which byNo and bySchool appear in the
        // string below. Swapping these calls would bind group numbers to the sId placeholders.
        DbHelper.appendIn("gNo", keys, byNo, args);
        DbHelper.appendIn("sId", keys, bySchool, args);
        sb.append(" AND (").append(byNo).append(" OR ").append(bySchool).append(')');
        // Example: with keys {"12"} and tag "5", args ends with "12", "12", "5", the owner type,
        // "5", one entry per placeholder in string order.
        sb.append(" AND (type=? OR gNo IN (SELECT gNo FROM GroupARs WHERE _otp=? AND type=? AND act=2))");
        // tag is bound twice: once for the group's own type and once for the app type in the
        // subquery, which repeats the owner filter.
        args.add(tag);
        args.add(owner.getOwnerType());
        args.add(tag);
        return listLoader(sb, args, "_id ASC");
    }
}
