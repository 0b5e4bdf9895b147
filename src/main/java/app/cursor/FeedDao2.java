/*
 * Stores, replaces, deletes and looks up ArchivedConversation rows in the "Feed" table for one
 * owner type. Writes fill ContentValues through ValuesWriter.putConversationRecord and go to
 * DbHelper with the table URI from TableResolver.tableUris. Reads return a QueryLoader on the URI
 * TableResolver registers for ClassDao. Each selection begins with "_otp=?" bound to OwnerInfo's
 * owner type, and each args array lists its values in placeholder order.
 */
package app.cursor;

import android.content.ContentValues;
import android.net.Uri;

import com.lorrevia.cxiao.model.account.OwnerInfo;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.dao.ClassDao;

import java.util.ArrayList;
import java.util.List;

final class FeedDao2 extends ValuesBuilder implements ClassDao {

  @Override
  public long insert(final ArchivedConversation data) {
    ContentValues values = createValues();
    ValuesWriter.putConversationRecord(data, values);
    return DbHelper.insert(TableResolver.tableUris.get("Feed"), values);
  }

  @Override
  public QueryLoader<List<ArchivedConversation>> queryAll(final OwnerInfo owner,  final String orderBy) {
    String[] args = new String[] { owner.getOwnerType() };
    Uri uri = TableResolver.classUris.get(ClassDao.class);
    // The owner type is the only filter, so the loader covers every Feed row with this _otp,
    // ordered by orderBy.
    return new QueryLoader<List<ArchivedConversation>>(uri, "Feed", null, "_otp=?", args, orderBy, null, "java.util.List<TblFeed>");
  }

  @Override
  public QueryLoader<ArchivedConversation> queryById(final OwnerInfo owner, final String key) {
    String[] args = new String[] { owner.getOwnerType(), key };
    Uri uri = TableResolver.classUris.get(ClassDao.class);
    // A single row is expected, so the type string is "TblFeed" rather than the list form used by
    // queryAll, and no ordering is passed.
    return new QueryLoader<ArchivedConversation>(uri, "Feed", null, "_otp=? AND oId=?", args, null, null, "TblFeed");
  }

  @Override
  public int delete(final OwnerInfo owner, final String key) {
    final String[] _args = new String[] { owner.getOwnerType(), key };
    return DbHelper.delete(TableResolver.tableUris.get("Feed"), "_otp=? AND oId=?", _args);
  }

  @Override
  public int replace(final ArchivedConversation data, final OwnerInfo owner, final String key) {
    // Despite its name, this method only calls DbHelper.update. Rows are matched on _otp and oId,
    // and a key with no existing row is not inserted.
    final String[] _args = new String[] { owner.getOwnerType(), key };
    ContentValues values = createValues();
    ValuesWriter.putConversationRecord(data, values);
    return DbHelper.update(TableResolver.tableUris.get("Feed"), values, "_otp=? AND oId=?", _args);
  }

  @Override
  public int deleteByCacheFlag(final OwnerInfo owner, final String key) {
    final String[] _args = new String[] { owner.getOwnerType(), key };
    // Here the key is compared with column lS, not oId, so rows are removed by that column's
    // value.
    return DbHelper.delete(TableResolver.tableUris.get("Feed"), "_otp=? AND lS=?", _args);
  }

  // No loader is returned unless at least one ID is given.
  @Override
  public QueryLoader<List<ArchivedConversation>> queryByIds(final OwnerInfo owner, final String[] IDs, final String msgHide,  final String orderBy) {
    final String _owner_type0 = owner.getOwnerType();
    final StringBuilder _sb = new StringBuilder(100);
    final List<String> __args = new ArrayList<String>();
    if (_sb.length() > 0) _sb.append(" AND ");
    _sb.append("_otp");
    _sb.append('=');
    _sb.append('?');
    __args.add(_owner_type0);
    if (IDs != null && IDs.length > 0) {
      DbHelper.appendInClause("oId", false, IDs, _sb, __args);
      // The msgHide condition follows the IN clause, so msgHide is added to __args last to match
      // its placeholder. For IDs {"x"}, the args are the owner type, then what appendInClause adds
      // for "x", then msgHide. Rows whose msgHide is NULL match whatever value is passed.
      _sb.append(" AND ");
      _sb.append("(msgHide=? OR msgHide IS NULL)");
      __args.add(msgHide);
      final String _selection = (_sb != null ? _sb.toString() : null);
      final String[] _selectionArgs = (__args != null ? __args.toArray(new String[__args.size()]) : null);
      Uri uri = TableResolver.classUris.get(ClassDao.class);
      QueryLoader<List<ArchivedConversation>> loader = new QueryLoader<List<ArchivedConversation>>(uri, "Feed", null, _selection, _selectionArgs, orderBy, null, "java.util.List<TblFeed>");
      // The loader keeps its own _selectionArgs array, so clearing the list afterwards does not
      // change the query.
      if (__args != null) __args.clear();
      return loader;
    }
    return null;
  }
}
