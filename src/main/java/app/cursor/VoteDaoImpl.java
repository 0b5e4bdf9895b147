package app.cursor;

import android.content.ContentValues;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ChapterPayload;
import com.lorrevia.cxiao.model.dao.VoteDao;

import java.util.List;

/**
 * VoteDao on the VTUser table (the users of a visible tag). Rows are keyed by uniqueId, belong to
 * a tag through tagUId and to a group through rlgNo.
 */
final class VoteDaoImpl extends ValuesBuilder implements VoteDao {

    @Override
    public QueryLoader<List<ChapterPayload>> queryAll(OwnerInfo owner, String[] tagIds, String sortOrder) {
        List<String> args = DbHelper.newArgs();
        StringBuilder sb = DbHelper.ownerClause(owner, args);
        DbHelper.appendIn("tagUId", tagIds, sb, args);
        return new QueryLoader<List<ChapterPayload>>(TableResolver.daoUris.get(VoteDao.class), "VTUser", null,
                sb.toString(), DbHelper.toArray(args), sortOrder, null, "java.util.List<TblVTUser>");
    }

    /**
     * Removes the users of one tag.
     */
    @Override
    public int deleteByKey(OwnerInfo owner, String tagId) {
        return DbHelper.delete(TableResolver.tableUris.get("VTUser"), "_otp=? AND tagUId=?",
                new String[]{owner.getOwnerType(), tagId});
    }

    @Override
    public long insert(ChapterPayload item) {
        ContentValues cv = createValues();
        ValuesWriter.putValues(item, cv);
        return DbHelper.insert(TableResolver.tableUris.get("VTUser"), cv);
    }

    /**
     * Like the other count* writers of this package, removes the rows of one group.
     */
    @Override
    public int countByVoter(OwnerInfo owner, String groupNo) {
        return DbHelper.delete(TableResolver.tableUris.get("VTUser"), "_otp=? AND rlgNo=?",
                new String[]{owner.getOwnerType(), groupNo});
    }
}
