package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.GroupSetting;
import com.lorrevia.cxiao.model.dao.ScoreDao;

import java.util.List;

/**
 * ScoreDao on the GroupARs table (the apps of each group). Rows belong to a group through gNo and
 * name an app by type.
 */
final class ScoreDaoImpl extends ValuesBuilder implements ScoreDao {

    @Override
    public QueryLoader<List<GroupSetting>> queryAll(OwnerInfo owner, String[] actions, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendIn("act", actions, sb, args);
        return new QueryLoader<List<GroupSetting>>(TableResolver.daoUris.get(ScoreDao.class), "GroupARs", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblGroupARs>");
    }

    /**
     * The apps with one of the actions whose type is one of types (MemberMapper looks up each type).
     */
    @Override
    public QueryLoader<List<GroupSetting>> queryFiltered(OwnerInfo owner, String[] actions, String[] types, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendIn("act", actions, sb, args);
        DbHelper.appendIn("type", types, sb, args);
        return new QueryLoader<List<GroupSetting>>(TableResolver.daoUris.get(ScoreDao.class), "GroupARs", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblGroupARs>");
    }

    /**
     * The apps with one of the actions in one of the groups (AppListViewModel2 passes a group's
     * number).
     */
    @Override
    public QueryLoader<List<GroupSetting>> queryPage(OwnerInfo owner, String[] actions, String[] groupNos, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendIn("act", actions, sb, args);
        DbHelper.appendIn("gNo", groupNos, sb, args);
        return new QueryLoader<List<GroupSetting>>(TableResolver.daoUris.get(ScoreDao.class), "GroupARs", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblGroupARs>");
    }

    @Override
    public long insert(GroupSetting item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        return DbHelper.insert(TableResolver.tableUris.get("GroupARs"), cv);
    }

    /**
     * Like the other count* writers of this package, removes the owner's rows.
     */
    @Override
    public int count(OwnerInfo owner) {
        return DbHelper.delete(TableResolver.tableUris.get("GroupARs"), "_otp=?", new String[]{owner.getOwnerType()});
    }
}
